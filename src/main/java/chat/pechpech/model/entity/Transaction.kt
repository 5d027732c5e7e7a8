/*
 * Holds one transaction record as an Item. Each field defaults to an empty string or zero, so any
 * can be left out.
 */
package chat.pechpech.model.entity

data class Transaction(val authority: String = "",
                       val refId: String = "",
                       val cardPan: String = "",
                       val amount: Int = 0,
                       val time: Long = 0L,
                       val status: String = "",
                       val color: Int = 0): Item()
