package app.chat.viewmodel

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiClient
import app.network.api.ApiException
import app.network.api.ProfileApi
import app.storage.OwnerUserStore
import chat.pechpech.model.entity.City
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Name
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Place
import chat.pechpech.model.entity.Profile
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.UriResBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The edit profile screen's state. The caller passes "ownerUser" (the owner as shown) and
 * "isChangeName": true when the user picks a new identity to enter the chat with (from the start
 * and after leaving the chat), false when the owner edits their profile.
 *
 * [newProfile] marks a profile that is being created (the registration screens' view models
 * build on this one with it set); a name change makes a new profile too, and its save marks the
 * chat as logged in.
 */
open class EditProfileViewModel @JvmOverloads constructor(
    savedStateHandle: SavedStateHandle,
    newProfile: Boolean = false,
) : ViewModel() {

    // The loaders set LiveData values, so they run on the main thread; their network calls suspend.
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.Main

    @JvmField
    val isChangingName: Boolean = savedStateHandle.get<Boolean>("isChangeName") ?: false

    val isNewProfile: Boolean = newProfile || isChangingName

    /** The owner being edited: the one the caller passed, else the stored one. */
    val ownerUser: OwnerUser =
        savedStateHandle.get<OwnerUser>("ownerUser") ?: OwnerUserStore.load() ?: OwnerUser()

    // A new identity is chosen whole; an edit changes only what the server allows.
    val editName: Boolean get() = isChangingName || ownerUser.editName
    val editGender: Boolean get() = isChangingName || ownerUser.editGender
    val editBio: Boolean get() = isChangingName || ownerUser.editBio

    /**
     * The profile being edited; profile and profileState are one LiveData. Its values are
     * Resource.Success and the like, which the screen tells apart by type.
     */
    @JvmField
    val profile = MutableLiveData<Resource<Profile>>(Resource.Success(Profile(ownerUser)))

    @JvmField
    val profileState = profile

    /** The name suggestions; profileLiveData and names are one LiveData. */
    @JvmField
    val profileLiveData = MutableLiveData<Resource<ListState<Item>>>()

    @JvmField
    val names = profileLiveData

    /** The places shown for the city field: states with their cities, or the cities found. */
    @JvmField
    val places = MutableLiveData<Resource<List<Place>>>()

    private var allPlaces: List<Place>? = null

    fun getProfileLiveData() = profileLiveData

    fun getPlacesLiveData() = places

    /** Every state with its cities, read once from the list the app ships. */
    fun getPlaces(): List<Place> = allPlaces ?: PlaceList.load().also { allPlaces = it }

    /** The profile as shown, with the owner's avatars as they are now. */
    fun ownerUser2(): Profile = profile.value?.data ?: Profile(ownerUser)

    fun hasAvatars(): Boolean = ownerUser.avatars.isNotEmpty()

    /** Whether name is the owner's name or one of the suggestions offered for it. */
    fun containsName(name: String): Boolean {
        val text = name.trim()
        if (text.isEmpty()) return false
        if (text == ownerUser.name) return true
        val items = names.value?.data?.items ?: return false
        return items.any { it is Name && it.itemType >= 0 && it.text == text }
    }

    fun loadPlaces() {
        viewModelScope.launch(dispatcher) {
            try {
                places.value = Resource.success(getPlaces())
            } catch (e: Exception) {
                places.value = Resource.error(2131952240, e.message)
            }
        }
    }

    fun searchPlaces(query: String) {
        viewModelScope.launch(dispatcher) {
            CitySearchLoader(query, this@EditProfileViewModel).search()
        }
    }

    /** The name typed in the name field, after the typing pause: its suggestions are looked up. */
    fun submitInput(text: String) {
        viewModelScope.launch(dispatcher) {
            searchNames(text)
        }
    }

    suspend fun searchNames(text: String) = NameSearcher(text, this).search()

    suspend fun searchName(text: String) = searchNames(text)

    suspend fun loadMoreNames(text: String, items: List<Item>) =
        FilteredItemsLoader(text, items.filterIsInstance<Name>(), this).load()

    /** Saves the profile; data follows the request and ends with the saved owner. */
    suspend fun updateOwnProfile(
        data: MutableLiveData<Resource<OwnerUser>>,
        baseName: String,
        name: String,
        isMale: Boolean,
        age: Int,
        city: City,
        bio: String,
    ) = LoginProfileTask(this, data, baseName, name, isMale, age, city, bio).run()

    /** The avatar list the avatar screen gave back after the owner deleted some. */
    fun setAvatars(avatars: List<String>?) {
        if (avatars == null) return
        ownerUser.avatars = ArrayList(avatars)
        profile.value = Resource.Success(Profile(ownerUser))
    }

    /** Deletes the shown (first) avatar, after the owner confirmed it in the photo menu. */
    suspend fun updateAvatar() {
        try {
            ApiClient.request { ApiClient.invoke(ProfileApi::class.java).deleteAvatar(0) }
            setAvatars(ownerUser.avatars.drop(1))
            storeAvatars()
        } catch (e: ApiException) {
            profile.value = Resource.Error(e.message, e.code, Profile(ownerUser), *e.args)
        }
    }

    /**
     * Uploads the picture at path as the owner's new first avatar (ten are kept at most); the
     * result holds the avatar's path on the server.
     */
    fun uploadAvatar(path: String): LiveData<Resource<String?>> {
        val result = MutableLiveData<Resource<String?>>(Resource.Loading())
        viewModelScope.launch(dispatcher) {
            try {
                val file = File(path)
                val part = MultipartBody.Part.createFormData(
                    "file", file.name, file.asRequestBody("image/*".toMediaType())
                )
                val body = ApiClient.request {
                    ApiClient.invoke(ProfileApi::class.java).addAvatar(part)
                } as UriResBody
                setAvatars((listOf(body.uri) + ownerUser.avatars).take(10))
                storeAvatars()
                result.value = Resource.Success(body.uri)
            } catch (e: ApiException) {
                result.value = Resource.Error(e.message, e.code, null, *e.args)
            }
        }
        return result
    }

    /** The avatar screen's answer: the avatars the owner kept there. */
    fun uploadAvatar(result: ActivityResult): LiveData<Resource<List<String>>> {
        val avatars = result.data?.getStringArrayListExtra("avatarList")
        if (result.resultCode != Activity.RESULT_OK || avatars == null) {
            return MutableLiveData(Resource.Loading())
        }
        setAvatars(avatars)
        return MutableLiveData(Resource.Success(ownerUser.avatars))
    }

    /** A name typed for the profile: its suggestions are looked up. */
    fun updateName(name: String) = submitInput(name)

    private fun storeAvatars() {
        OwnerUserStore.load()?.let {
            it.avatars = ownerUser.avatars
            OwnerUserStore.save(it)
        }
    }
}
