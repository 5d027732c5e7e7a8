/*
 * Builds name suggestions for the typed text and publishes them to the view model's
 * profileLiveData. Text whose first non-blank character is a Latin letter is transliterated.
 * Anything else gets styled variants from NameStyler(6), and the list state records which path
 * ran. An ApiException publishes an error whose list holds one placeholder Name of item type -2,
 * carrying the error code and message.
 */
package app.chat.viewmodel

import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Name
import chat.pechpech.model.entity.Resource
import app.network.api.ApiException
import names.LatinTransliterator
import styles.NameStyler

internal class NameSearcher(private val text: String, private val viewModel: EditProfileViewModel) {

    suspend fun search() {
        viewModel.profileLiveData.also {
            // Blank text publishes an empty list and returns before first() can run on it.
            if (text.isBlank()) {
                it.value = Resource.success(ListState(emptyList()))
                return
            }
        }
        try {
            // For example, " Ali" trims to "Ali", and 'A' matches, so transliteration runs.
            val useTransliteration = regex.containsMatchIn(text.trim().first().toString())
            val toList = if (useTransliteration) {
                LatinTransliterator().transliterate(text)
            } else {
                NameStyler(6).generateStyledNames(text)
            }
            viewModel.profileLiveData.value = Resource.success(ListState(toList, useTransliteration))
        } catch (e: ApiException) {
            val list = listOf<Item>(Name("-2").also {
                it.itemType = -2
                it.detailsRes = e.code
                it.details = e.message
            })

            viewModel.profileLiveData.value = Resource.error(e.code, e.message, e.args, ListState(list))
        }
    }

    companion object {
        private val regex = "[A-Za-z]".toRegex()
    }
}
