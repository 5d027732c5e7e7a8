package app.billing

/** The store's billing session, under the name the payment view model imports it by. */
typealias PurchaseSession = app.chat.billing.PurchaseSession
