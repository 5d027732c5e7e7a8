/*
 * A plain ArrayList of users, named as its own type.
 */
package chat.pechpech.model.entity

class UserList : ArrayList<User>()
