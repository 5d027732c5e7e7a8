/*
 * Starts the profile screen for one contact, handing the contact over inside the intent, from
 * whatever context the caller passes.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import chat.pechpech.model.entity.Contact
import chat.pechpech.view.ProfileActivity

object ProfileLauncher {

    // ProfileActivity reads the contact from the "contact" extra.
    @JvmStatic
    fun open(context: Context, contact: Contact) {
        val intent = Intent(context, ProfileActivity::class.java)
        intent.putExtra("contact", contact)
        context.startActivity(intent)
    }
}
