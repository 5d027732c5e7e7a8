package app.chat.viewmodel

/** The crop screen's view model, as the builder of its picture's LiveData reads it (filePath). */
typealias FileViewModel = AvatarViewModel
