/*
 * Bundles the values sent to register: name, gender, age, city and state each by id and name, then
 * Android and device details and a market string.
 */
package chat.pechpech.model.entity

/**
 * Gender is a Byte, not an Int; no field has a default, so callers must supply all fourteen.
 */
data class RegisterReqBody(
    val name: String,
    val gender: Byte,
    val age: Int,
    val cityId: Int,
    val cityName: String,
    val stateId: Int,
    val stateName: String,
    val androidId: String,
    val osVersion: String,
    val apiLevel: Int,
    val device: String,
    val model: String,
    val product: String,
    val market: String
)
