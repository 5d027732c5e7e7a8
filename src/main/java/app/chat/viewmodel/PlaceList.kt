package app.chat.viewmodel

import app.util.ContextHolder
import chat.pechpech.R
import chat.pechpech.model.entity.City
import chat.pechpech.model.entity.Place
import chat.pechpech.model.entity.State
import com.google.gson.JsonParser

/**
 * The provinces and their cities the app ships (res/raw/places.json: an array of
 * {id, name, cities: [{id, name}]}), as State rows each holding its City rows.
 */
object PlaceList {

    fun load(): List<Place> {
        val json = ContextHolder.appContext().resources.openRawResource(R.raw.places)
            .bufferedReader(Charsets.UTF_8).use { it.readText() }
        return JsonParser.parseString(json).asJsonArray.map { element ->
            val item = element.asJsonObject
            val state = State(item.get("id").asInt, item.get("name").asString)
            state.cities = item.getAsJsonArray("cities").map {
                val city = it.asJsonObject
                City(city.get("id").asInt, city.get("name").asString, State(state.id, state.name))
            }
            state
        }
    }
}
