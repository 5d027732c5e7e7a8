/*
 * Shows a gender choice screen. onCreate inflates the layout, resolves each required view by ID
 * (throwing if one is missing) and stores them in a RequestBinding. Both icons and both radio
 * buttons route to onClick, which gives a short haptic pulse and writes a byte to the view model's
 * genderLive: 2 for the female pair and 1 for the male pair. The genderData observer checks the
 * matching radio button. The next button hands off to RegisterGenderClickListener, and the back
 * button finishes the activity.
 */
package chat.pechpech.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.RequestBinding
import app.chat.viewmodel.ByteStateViewModel
import app.ui.BaseActivity
import app.ui.RegisterGenderClickListener
import androidx.viewbinding.ViewBindings
import com.aghajari.rlottie.AXrLottieImageView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import media.VibrationUtils

class RegisterGenderActivity : BaseActivity(), View.OnClickListener {
    
    /**
     * Created lazily; the observe call in onCreate is its first use.
     */
    val viewModel: ByteStateViewModel by viewModels()
    
    /**
     * Assigned in onCreate before any click listener is registered, so onClick can read it without
     * the lateinit check failing.
     */
    lateinit var binding: RequestBinding

    /** The gender choice's views, as ActionHandler's gender branch reads them. */
    @JvmField
    var viewBinding: forms.RequestBinding? = null
    
    override fun onClick(view: View?) {
        // If view is null, id is null, so no branch below matches and only the vibration happens.
        val id = view?.id
        
        val context = this
        // Vibration length in milliseconds.
        val delay = 50L
        val vibrator: Vibrator
        
        // From API 31 the vibrator is obtained through VibratorManager; earlier levels use the
        // deprecated VIBRATOR_SERVICE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibrator = vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        
        // VibrationEffect-based vibration needs API 26; below that, the plain millisecond overload
        // is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationUtils.oneShot(delay))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(delay)
        }
        
        // The icon and the radio button of each pair map to the same value, so tapping either the
        // picture or the button selects that gender.
        if (id == binding.femaleIcon.id ||
            id == binding.femaleRadio.id
        ) {
            viewModel.genderLive.value = 2.toByte()
        } else if (id == binding.maleIcon.id ||
            id == binding.maleRadio.id
        ) {
            // A click from any other view leaves genderLive unchanged.
            viewModel.genderLive.value = 1.toByte()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val view = layoutInflater.inflate(2131558446, null, false)
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val backButton = ViewBindings.findChildViewById(view, 2131361980) as AppCompatImageView?
            ?: throw missingView(2131361980)
        val firstLottie = ViewBindings.findChildViewById(view, 2131361993) as AXrLottieImageView?
            ?: throw missingView(2131361993)
        val secondLottie = ViewBindings.findChildViewById(view, 2131361994) as AXrLottieImageView?
            ?: throw missingView(2131361994)
        val headerText = ViewBindings.findChildViewById(view, 2131362110) as MaterialTextView?
            ?: throw missingView(2131362110)
        val femaleIcon = ViewBindings.findChildViewById(view, 2131362238) as AppCompatImageView?
            ?: throw missingView(2131362238)
        val maleIcon = ViewBindings.findChildViewById(view, 2131362385) as AppCompatImageView?
            ?: throw missingView(2131362385)
        val femaleRadio = ViewBindings.findChildViewById(view, 2131362596) as MaterialRadioButton?
            ?: throw missingView(2131362596)
        val maleRadio = ViewBindings.findChildViewById(view, 2131362601) as MaterialRadioButton?
            ?: throw missingView(2131362601)
        val nextButton = ViewBindings.findChildViewById(view, 2131362740) as FloatingActionButton?
            ?: throw missingView(2131362740)
        // This view is not kept, but the lookup still fails inflation early if it is missing.
        ViewBindings.findChildViewById(view, 2131362806) as MaterialTextView?
            ?: throw missingView(2131362806)
        
        val layout = view as ConstraintLayout
        binding = RequestBinding(
            layout, backButton, firstLottie, secondLottie, headerText,
            femaleIcon, maleIcon, femaleRadio, maleRadio, nextButton
        )
        // Publishes the same binding through the nullable field that other code reads.
        viewBinding = binding
        setContentView(layout)
        
        binding.backButton.setOnClickListener {
            finish()
        }
        
        binding.femaleRadio.setOnClickListener(this)
        binding.maleRadio.setOnClickListener(this)
        binding.femaleIcon.setOnClickListener(this)
        binding.maleIcon.setOnClickListener(this)
        
        // Each tap builds a new RegisterGenderClickListener with code 1 and forwards the click to
        // it.
        binding.nextButton.setOnClickListener {
            RegisterGenderClickListener(this, 1).onClick(it)
        }
        
        // Bound to this activity's lifecycle. A null value is ignored, and any value other than 1
        // or 2 checks nothing. Neither branch unchecks the other radio button here.
        viewModel.genderData.observe(this) {
            val gender = it ?: return@observe
            when (gender) {
                2.toByte() -> binding.femaleRadio.isChecked = true
                1.toByte() -> binding.maleRadio.isChecked = true
            }
        }
    }

    companion object {
        const val initialFlag = 0
    }
}
