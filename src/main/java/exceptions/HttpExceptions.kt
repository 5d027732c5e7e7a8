package exceptions

/*
 * The HTTP status exceptions the API client throws, under the package the upload worker imports
 * them from.
 */

typealias BadRequestException = app.network.error.BadRequestException
typealias ForbiddenException = app.network.error.ForbiddenException
typealias NotFoundException = app.network.error.NotFoundException
