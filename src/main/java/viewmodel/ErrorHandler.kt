package viewmodel

import app.chat.viewmodel.InvalidName

/** The data of the error result the change name screen gives an empty name. */
typealias ErrorHandler = InvalidName
