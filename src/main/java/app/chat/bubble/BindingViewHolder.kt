/*
 * Binds list rows for several adapters through one holder class. Each constructor pairs an adapter
 * with a binding and fixes viewType. bind, bindPayloads and onItemClick all switch on that number
 * and cast item, binding and hostAdapter to the matching types, so an item of the wrong class for
 * a viewType throws ClassCastException. Types 0 and 1 share PlaceAdapter, which expands a state by
 * splicing its cities into a resubmitted list. Type 5 hosts a WebView configured once in its
 * constructor, and type 6 renders a transaction time through a Persian-calendar token formatter.
 */
package app.chat.bubble

import android.os.Build
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import calendar.PersianDate
import chat.pechpech.R
import chat.pechpech.model.entity.BankPayment
import chat.pechpech.model.entity.City
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Group
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Name
import chat.pechpech.model.entity.Place
import chat.pechpech.model.entity.Product
import chat.pechpech.model.entity.State
import chat.pechpech.model.entity.Transaction
import chat.pechpech.view.MainActivity
import codes.PhotoViewBinding
import com.google.android.material.textview.MaterialTextView
import compat.WebViewCompatHelper
import format.NumberFormatter
import io.getstream.avatarview.AvatarView
import layouts.PopupMenuHelper
import layouts.PurchaseSession
import listeners.RefreshListener
import navigation.ChatLauncher
import payments.GalleryItemBinding
import places.PlaceItemBinding
import util.ContextHolder
import app.chat.bubble.BaseChatAdapter as PasscodeViewModel
import app.chat.bubble.ContactListAdapter2 as GroupAdapter
import app.chat.bubble.PaymentWebViewClient as PaymentWebClient
import app.chat.bubble.PlaceListAdapter as PlaceAdapter
import app.chat.bubble.TransactionsAdapter as PaymentFragment
import chat.pechpech.view.adapter.NamesAdapter as CodeEntryFragment
import app.rows.NameRowBinding as ActivityContextHolder

/**
 * View holder shared by several adapters; [viewType] selects which binding and behaviour apply.
 */
class BindingViewHolder : BaseItemViewHolder {
    /**
     * Fixed per constructor: 0 city, 1 state, 2 group, 3 and 4 names, 5 web product, 6
     * transaction. bind treats any value outside 0 to 5 as a transaction.
     */
    val viewType: Int
    val hostAdapter: BaseItemAdapter
    /**
     * Held as Any and cast back in each branch, so only the binding type paired with viewType in
     * the constructor is valid.
     */
    @JvmField val binding: Any

    constructor(adapter: PasscodeViewModel, binding: ActivityContextHolder) :
        super(adapter, binding.root as FrameLayout) {
        viewType = 3
        hostAdapter = adapter
        this.binding = binding
    }

    constructor(adapter: PlaceAdapter, binding: PurchaseSession) :
        super(adapter, binding.root as ConstraintLayout) {
        viewType = 1
        hostAdapter = adapter
        this.binding = binding
    }

    constructor(adapter: CodeEntryFragment, binding: PhotoViewBinding) :
        super(adapter, binding.root as ConstraintLayout) {
        viewType = 4
        hostAdapter = adapter
        this.binding = binding
    }

    constructor(adapter: GroupAdapter, binding: PopupMenuHelper) :
        super(adapter, binding.root as ConstraintLayout) {
        viewType = 2
        hostAdapter = adapter
        this.binding = binding
    }

    constructor(adapter: PaymentFragment, binding: GalleryItemBinding) :
        super(adapter, binding.root as ConstraintLayout) {
        viewType = 6
        hostAdapter = adapter
        this.binding = binding
    }

    constructor(adapter: PlaceAdapter, binding: PlaceItemBinding) :
        super(adapter, binding.root as ConstraintLayout) {
        viewType = 0
        hostAdapter = adapter
        this.binding = binding
    }

    /**
     * This is the only constructor that does more than store fields. It sets up the WebView once
     * per holder, so rebinding only swaps the client and the URL.
     */
    constructor(adapter: ProductHost, binding: GalleryItemBinding) :
        super(adapter, binding.root as SwipeRefreshLayout) {
        viewType = 5
        hostAdapter = adapter
        this.binding = binding
        val webView = binding.webOrTimeView as WebView
        val settings: WebSettings = webView.settings
        settings.setJavaScriptEnabled(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setSaveFormData(true)
        settings.setDatabaseEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        // File and content URL access are switched off, while JavaScript, DOM storage, saved form
        // data and multiple windows stay on.
        settings.setAllowFileAccess(false)
        settings.setAllowContentAccess(false)
        settings.setSupportZoom(false)
        settings.setBuiltInZoomControls(false)
        settings.setCacheMode(-1)
        // Passing false clears only the in-memory cache and keeps disk files.
        webView.clearCache(false)
        val sdkInt = Build.VERSION.SDK_INT
        // WebViewCompatHelper runs only on API 26 and above; older devices keep just the settings
        // above.
        if (sdkInt >= 26) {
            WebViewCompatHelper.configureSettings(settings)
        }
        settings.setSupportMultipleWindows(true)
        if (sdkInt >= 26) {
            WebViewCompatHelper.configureWebView(webView)
        }
        webView.setOnTouchListener(ParentTouchListener())
        // Both listeners are attached once here and hold this holder or its adapter, so they live
        // as long as the holder.
        webView.getViewTreeObserver()
            .addOnScrollChangedListener(ScrollRefreshListener(this))
        (binding.closeOrAmountView as AppCompatImageView).setOnClickListener(ClickListener(adapter, 0))
        (binding.refreshOrRefIdView as SwipeRefreshLayout).setOnRefreshListener(RefreshListener(19, this))
    }

    override fun bind(item: Item) {
        when (viewType) {
            0 -> {
                // Requires a City: the place is cast to City to reach its state's name, so a plain
                // Place throws here.
                val place = item as Place
                val b = binding as PlaceItemBinding
                (b.title as AppCompatTextView).text = place.placeName
                (b.subtitle as MaterialTextView).setText((place as City).state.name)
            }

            // The arrow turns 180 degrees when expanded and back to 0 otherwise, mirroring the
            // isExpanded flag that onItemClick toggles.
            1 -> {
                val state = item as State
                val b = binding as PurchaseSession
                (b.title as AppCompatTextView).text = state.name
                (b.arrow as AppCompatImageView).setRotation(if (state.isExpanded) 180.0f else 0.0f)
            }

            2 -> {
                val group = item as Group
                val b = binding as PopupMenuHelper
                val avatarView = b.avatar as AvatarView
                // ContextHolder.getBaseUrl() is prefixed to each avatar path, so relative paths
                // become full URLs. An empty avatars list loads an empty list.
                val avatarUrls = group.avatars.map { ContextHolder.getBaseUrl() + it }
                avatarView.loadImages(avatarUrls)
                (b.title as MaterialTextView).text = group.name
                updateSizeBadge(group)
            }

            3 -> {
                val name = item as Name
                ((binding as ActivityContextHolder).label as MaterialTextView).text = name.text
            }

            // The subtitle shows genderOneLabel when gender is 1 and otherGenderLabel for any
            // other value, including 0.
            4 -> {
                val name = item as Name
                val fragment = hostAdapter as CodeEntryFragment
                val b = binding as PhotoViewBinding
                (b.title as MaterialTextView).text = name.text
                (b.subtitle as MaterialTextView)
                    .text =
                    if (name.gender == 1) fragment.genderOneLabel.value else fragment.otherGenderLabel.value
            }

            5 -> {
                val product = item as Product
                val b = binding as GalleryItemBinding
                // Only a BankPayment gets a PaymentWebClient and a page load. Any other Product
                // leaves the WebView showing whatever it held before.
                if (product is BankPayment) {
                    (b.webOrTimeView as WebView)
                        .webViewClient = PaymentWebClient(hostAdapter as ProductHost, product, this)
                    (b.webOrTimeView as WebView).loadUrl(product.url)
                }
            }

            else -> {
                // Reached for viewType 6 and any other unmatched value. Amount, card number and
                // reference id each pass through a format string read from the PaymentFragment
                // adapter.
                val transaction = item as Transaction
                val b = binding as GalleryItemBinding
                val amountView: TextView = b.closeOrAmountView as MaterialTextView
                val fragment = hostAdapter as PaymentFragment
                amountView.text = String.format(fragment.amountFormat.value, transaction.amount)
                (b.cardPanView as MaterialTextView).text =
                    String.format(fragment.cardPanFormat.value, transaction.cardPan)
                (b.refreshOrRefIdView as MaterialTextView).text =
                    String.format(fragment.refIdFormat.value, transaction.refId)
                val b2: TextView = b.webOrTimeView as MaterialTextView
                val timeFormat = fragment.timeFormat.value
                val time = transaction.time

                // Render the time in the Persian calendar using PHP-style format tokens.
                val tokens = arrayOf(
                    "a",
                    "l",
                    "j",
                    "F",
                    "Y",
                    "H",
                    "i",
                    "s",
                    "d",
                    "g",
                    "n",
                    "m",
                    "t",
                    "w",
                    "y",
                    "z",
                    "A",
                    "L",
                    "X",
                    "C",
                    "E",
                    "P",
                    "Q",
                    "R"
                )
                // tokens and values are parallel arrays: values[k] replaces tokens[k]. Both must
                // keep 24 entries in the same order.
                val date = PersianDate(time)
                val year = date.year
                val shortYear = if (("" + year).length == 2) "" + year
                else if (("" + year).length == 3) ("" + year).substring(2, 3) else ("" + year).substring(2, 4)
                val hour = date.hour
                // The split is hour < 12, so hour 12 onward takes the second string. amPmLong
                // below uses the same split.
                val amPm = if (hour < 12) "\u0642.\u0638" else "\u0628.\u0638"
                val dayName = date.dayNames[PersianDate.dayOfWeek(date)]
                // This is a var because the loop below turns it into the day of year. dayText and
                // dayOfMonthText capture the day of month before that happens.
                var day = date.day
                val dayText = "" + day
                val monthName = date.monthName()
                val yearText = "" + year
                val hourText = "" + hour
                // Hour, minute, second, day and month get a leading zero below 10, so minute 5
                // becomes 05. hour12Text and monthText stay unpadded.
                val paddedHour = if (hourText.length < 2) "0" + hourText else hourText
                val minuteText = "" + date.minute
                val paddedMinute = if (minuteText.length < 2) "0" + minuteText else minuteText
                val secondText = "" + date.second
                val paddedSecond = if (secondText.length < 2) "0" + secondText else secondText
                val dayOfMonthText = "" + day
                val paddedDay = if (dayOfMonthText.length < 2) "0" + dayOfMonthText else dayOfMonthText
                val hour12Text = "" + date.hour12()
                val month = date.month
                val monthText = "" + month
                val monthNumberText = "" + month
                val paddedMonth = if (monthNumberText.length < 2) "0" + monthNumberText else monthNumberText
                // Month 12 gives 29 unless PersianDate.isLeap reports a leap year. Months 1 to 6
                // give 31, and the rest give 30.
                val daysInMonth =
                    "" + (if (month == 12 && !PersianDate.isLeap(year)) 29 else if (month <= 6) 31 else 30)
                val weekDay = "" + PersianDate.dayOfWeek(date)
                // The first six months have 31 days, the rest 30.
                for (m in 1 until month) {
                    if (m <= 6) {
                        day += 31
                    } else {
                        day += 30
                    }
                }
                // After the loop, day holds the day of year. With month 3 and day 10, the loop
                // adds 31 twice, giving 72.
                val dayOfYear = "" + day
                val amPmLong = if (hour < 12) "\u0642\u0628\u0644 \u0627\u0632 \u0638\u0647\u0631"
                else "\u0628\u0639\u062f \u0627\u0632 \u0638\u0647\u0631"
                val leapYear = if (PersianDate.isLeap(year)) "1" else "0"
                val values = arrayOf(
                    amPm,
                    dayName,
                    dayText,
                    monthName,
                    yearText,
                    paddedHour,
                    paddedMinute,
                    paddedSecond,
                    paddedDay,
                    hour12Text,
                    monthText,
                    paddedMonth,
                    daysInMonth,
                    weekDay,
                    shortYear,
                    dayOfYear,
                    amPmLong,
                    leapYear,
                    date.longDateTime(),
                    date.longDate(),
                    date.fullDateTime(),
                    date.shortDate(),
                    date.dayShortNames[PersianDate.dayOfWeek(date)],
                    date.dayLatinNames[PersianDate.dayOfWeek(date)]
                )
                val persianDigits = arrayOf(
                    "\u06f0", "\u06f1", "\u06f2", "\u06f3", "\u06f4",
                    "\u06f5", "\u06f6", "\u06f7", "\u06f8", "\u06f9"
                )
                val latinDigits = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
                // Every digit in all 24 values is swapped for the persianDigits entry at the same
                // index. Regex of a single digit character matches only that literal digit.
                for (i in 0 until 24) {
                    var value = values[i]
                    for (j in 0 until 10) {
                        value = value.replace(Regex(latinDigits[j]), persianDigits[j])
                    }
                    values[i] = value
                }
                // Only H, i, Y, m and d occur in this template, so only the hour, minute, year,
                // padded month and padded day are used. The inserted values are now non-Latin
                // digits, so later letter tokens cannot match inside them. Hour 9 and minute 5
                // render as the Persian forms of 09:05.
                var formatted = "H:i - Y/m/d"
                for (i in 0 until 24) {
                    formatted = formatted.replace(tokens[i], values[i])
                }
                // The finished string is passed to timeFormat as its single argument.
                b2.text = String.format(timeFormat, formatted)

                val spannableString = SpannableString(
                    String.format(
                        fragment.statusFormat.value,
                        transaction.status
                    )
                )
                // Colours the last status.length characters, which match the status text only when
                // statusFormat puts the status at the end.
                spannableString.setSpan(
                    ForegroundColorSpan(transaction.color),
                    spannableString.length - transaction.status.length,
                    spannableString.length,
                    34
                )
                (b.statusView as MaterialTextView).text = spannableString
            }
        }
    }

    /**
     * Group rows refresh only the badge for a Byte payload equal to 1, skipping the avatar reload.
     * Other payload values are ignored, and every payload must be a Byte for the cast to succeed.
     */
    override fun bindPayloads(item: Item, list: MutableList<Any?>) {
        when (viewType) {
            2 -> {
                val group = item as Group
                for (payload in list) {
                    if ((payload as Byte).toInt() == 1) {
                        updateSizeBadge(group)
                    }
                }
            }

            else -> super.bindPayloads(item, list)
        }
    }

    /**
     * i is the adapter position, which the state branch uses as the insertion point. viewType 5
     * has no branch, so clicks on web product rows do nothing.
     */
    override fun onItemClick(item: Item, i: Int) {
        when (viewType) {
            0 -> {
                val placeAdapter = hostAdapter as PlaceAdapter
                placeAdapter.onCityClick?.invoke(item as City)
            }

            1 -> {
                val place = item as Place
                val placeAdapter = hostAdapter as PlaceAdapter
                try {
                    val state = place as State
                    // Works on a copy of currentList and submits the copy, so the adapter diffs
                    // the old list against the new one. Collapsing removes the state's cities, and
                    // expanding inserts them right after the clicked row: [S1, S2] with S1 at 0
                    // and cities c1, c2 becomes [S1, c1, c2, S2].
                    val arrayList = ArrayList<Place>(placeAdapter.currentList as List<Place>)
                    val z: Boolean
                    if (state.isExpanded) {
                        arrayList.removeAll(state.cities)
                        z = false
                    } else {
                        z = true
                        arrayList.addAll(i + 1, state.cities)
                    }
                    for (i2 in 0 until arrayList.size) {
                        val item2 = arrayList[i2]
                        // The matching state is replaced by a copy carrying the new flag instead
                        // of being mutated. The old list therefore keeps the old value, and the
                        // diff sees a change. Only the first match is updated.
                        if (item2 is State && item2.placeId == state.id) {
                            val updated = item2.copy()
                            updated.isExpanded = z
                            arrayList[i2] = updated
                            break
                        }
                    }
                    placeAdapter.submitList(arrayList)
                } catch (unused: NullPointerException) {
                    // Ignored: the click is dropped when the list is not ready.
                }
            }

            2 -> {
                val group = item as Group
                try {
                    val activity = (hostAdapter as GroupAdapter).activity as MainActivity
                    // The group is opened as a Contact with itemType 2 and its size stored in
                    // onlineTime. Any failure, including the MainActivity cast, is printed and the
                    // click is dropped.
                    val contact = Contact(group)
                    contact.itemType = 2
                    contact.onlineTime = group.size
                    ChatLauncher.open(activity, contact, null, 12)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            3 -> {
                val name = item as Name
                (hostAdapter as PasscodeViewModel).onNameClick?.invoke(name.text)
            }

            4 -> {
                val name = item as Name
                (hostAdapter as CodeEntryFragment).onNameClick?.invoke(name.text)
            }

            6 -> {
                val transaction = item as Transaction
                (hostAdapter as PaymentFragment).transactionObserver?.onChanged(transaction)
            }
        }
    }

    /**
     * Called from bind and from the payload path; both local variables refer to the same badge
     * view. A positive size uses new_group_badge with colour -1. Zero or less uses old_group_badge
     * with the adapter's noUnreadColor.
     */
    fun updateSizeBadge(group: Group) {
        val groupBinding = binding as PopupMenuHelper
        val materialTextView: TextView = groupBinding.badge as MaterialTextView
        val materialTextView2 = groupBinding.badge as MaterialTextView
        materialTextView.setText(NumberFormatter.formatCount(group.size, null))
        if (group.size > 0) {
            materialTextView2.setTextColor(-1)
            materialTextView2.setBackgroundResource(R.drawable.new_group_badge)
            return
        }
        materialTextView2.setTextColor((hostAdapter as GroupAdapter).noUnreadColor.value.toInt())
        materialTextView2.setBackgroundResource(R.drawable.old_group_badge)
    }
}
