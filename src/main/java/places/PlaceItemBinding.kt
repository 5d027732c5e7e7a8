package places

/** The city row of the place list, as the shared row holder names it. */
typealias PlaceItemBinding = app.headers.PlaceHeaderBinding
