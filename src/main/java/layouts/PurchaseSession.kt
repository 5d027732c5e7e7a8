package layouts

/** The province row of the place list, as the shared row holder names it. */
typealias PurchaseSession = app.rows.PurchaseSession
