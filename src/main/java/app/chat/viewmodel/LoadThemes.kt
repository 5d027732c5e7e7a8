/*
 * Fetches the server's theme list, puts a built-in light and dark theme in front of it, and posts
 * the result to the view model's themes LiveData. The dark theme can take a gallery image as its
 * background, but only when PermissionHelper reports its permission granted. Every theme then
 * copies the current theme's isDark flag, and those whose bg equals the current bg are marked
 * checked. An ApiException posts an error resource instead.
 */
package app.chat.viewmodel

import android.provider.MediaStore
import app.network.api.ApiClient
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Theme
import app.network.api.ApiException
import app.permission.PermissionHelper
import util.ContextHolder
import app.chat.viewmodel.ApiRequest as BindingViewHolder
import app.chat.viewmodel.Subscription as ThemesViewModel

class LoadThemes(private val viewModel: ThemesViewModel) {

    suspend fun execute() {
        val resource = viewModel.themes
        val currentTheme = viewModel.theme
        try {
            val themeRequest = BindingViewHolder(1, 6, null)
            val themes = ApiClient.request(themeRequest) as MutableList<Theme>
            val lightTheme = Theme(type = 1, bg = "1")
            val darkTheme = Theme(type = 2, bg = "2", bgColor = 0)
            if (PermissionHelper.isGranted(ContextHolder.get(), PermissionHelper.permission())) {
                try {
                    val projection = arrayOf("_data")
                    // The newest gallery image becomes the dark theme's background
                    ContextHolder.get().contentResolver
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC")
                        .use { cursor ->
                            if (cursor != null) {
                                // On an empty result moveToNext leaves the cursor unpositioned, so
                                // getString throws and the catch below leaves darkTheme on its
                                // defaults.
                                cursor.moveToNext()
                                val columnIndex = cursor.getColumnIndexOrThrow("_data")
                                try {
                                    // A null path fails at the !! and is caught, so bgColor
                                    // changes only when a path was actually read.
                                    darkTheme.bgDark = cursor.getString(columnIndex)!!
                                    darkTheme.bgColor = -100
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
            }
            // Index 0 keeps light first and dark second, ahead of all server themes.
            themes.addAll(0, listOf(lightTheme, darkTheme))
            for (theme in themes) {
                theme.isDark = currentTheme.isDark
                // Matching uses only the bg string, so several entries can be checked; with a
                // current bg of "1" the light entry is checked.
                if (theme.bg == currentTheme.bg) {
                    theme.isChecked = true
                }
            }
            resource.postValue(Resource.success(themes))
        } catch (e: ApiException) {
            e.printStackTrace()
            resource.postValue(Resource.error(e.code, e.message, *e.args))
        }
    }
}
