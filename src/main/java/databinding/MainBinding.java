/*
 * Binds the activity_main layout to typed fields. inflate inflates the layout and hands its root
 * to bind. bind looks up each required view by id in a fixed order and stops at the first one that
 * is missing. The constructor then spreads the found views over the public fields. Several fields
 * are aliases of one view, so a change made through one name shows through the others. The root
 * view doubles as the drawer, and two views are looked up in the constructor itself instead of
 * being passed in by bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;
import chat.pechpech.view.component.CreditLevelImageView;
import chat.pechpech.view.component.DotsTextView;
import chat.pechpech.view.component.TouchRecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The main screen (activity_main): a drawer whose content is the owner's header, the chat search,
 * the groups strip and the chat list, and whose panel lists the online users. The screen's code
 * names several views twice; those fields hold the same view.
 */
public final class MainBinding implements ViewBinding {
    /**
     * The inflated layout's root. bind passes this same DrawerLayout as drawer too, so getRoot,
     * drawer and drawerLayout all return one object.
     */
    @NonNull
    private final DrawerLayout rootView;

    /** The content's layout, which holds the header, the groups strip and the notices. */
    @NonNull
    public final ConstraintLayout root;
    /**
     * Same ConstraintLayout as root and guideContainer, set from the view bind finds at
     * R.id.coordinator_main.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout guideContainer;
    @NonNull
    public final AppBarLayout appbarContainer;
    /** The owner's avatar. */
    @NonNull
    public final SimpleDraweeView avatarImage;
    /**
     * Same view as avatarImage; both come from R.id.bottom_sheet.
     */
    @NonNull
    public final SimpleDraweeView profileImage;
    /**
     * The view found at R.id.dateElementListAd.
     */
    @NonNull
    public final SimpleDraweeView bannerImage;
    /** Holds the floating buttons and the guide bubble that points at the online users' button. */
    @NonNull
    public final CoordinatorLayout coordinator;
    /**
     * Same CoordinatorLayout as coordinator, found at R.id.dateElementList.
     */
    @NonNull
    public final CoordinatorLayout fabGuideContainer;
    /**
     * The view at R.id.frame_layout, typed as a plain View, so any view class placed at that id
     * binds.
     */
    @NonNull
    public final View pvRequestBadge;
    /** The online users' panel. */
    @NonNull
    public final IncludeBinding onlinePanel;
    /**
     * onlinePanel, onlineList, content, fabInclude and mainContent all hold the single
     * IncludeBinding that bind builds from R.id.inc_group_chat_message.
     */
    @NonNull
    public final IncludeBinding onlineList;
    @NonNull
    public final IncludeBinding content;
    @NonNull
    public final IncludeBinding fabInclude;
    @NonNull
    public final IncludeBinding mainContent;
    /**
     * The root itself, cast rather than looked up, so it is the same object as rootView and
     * drawerLayout.
     */
    @NonNull
    public final DrawerLayout drawer;
    @NonNull
    public final DrawerLayout drawerLayout;
    /** Leaves the chat. */
    @NonNull
    public final AppCompatImageView downImage;
    /** Opens the online users. */
    @NonNull
    public final FloatingActionButton scrollUpButton;
    /**
     * The text at R.id.tv_counter.
     */
    @NonNull
    public final MaterialTextView counterText;
    @NonNull
    public final CreditLevelImageView creditLevelImage;
    /** The star beside the avatar. */
    @NonNull
    public final AppCompatImageView userStar;
    /** The owner's crown, over the avatar. */
    @NonNull
    public final SimpleDraweeView crownImage;
    /**
     * groupList and groupsView are the one RecyclerView at R.id.group_list.
     */
    @NonNull
    public final RecyclerView groupList;
    @NonNull
    public final RecyclerView groupsView;
    /**
     * chatList, contactList and recyclerView are the one TouchRecyclerView at R.id.recycle_list.
     */
    @NonNull
    public final TouchRecyclerView chatList;
    @NonNull
    public final TouchRecyclerView contactList;
    @NonNull
    public final TouchRecyclerView recyclerView;
    /**
     * pvLockImage and lockButton are the same image, found at R.id.user_vip.
     */
    @NonNull
    public final AppCompatImageView pvLockImage;
    @NonNull
    public final AppCompatImageView lockButton;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * The text found at R.id.tv_typing_group_chat.
     */
    @NonNull
    public final DotsTextView statusText;
    /** Shown while the chat list is scrolled away from its top. */
    @NonNull
    public final FloatingActionButton scrollTopButton;

    /**
     * Parameters are named after the layout ids they were found by, not after the fields they
     * fill; for example, bottomSheet fills both avatarImage and profileImage. Their order must
     * match the call in bind, which passes the drawer twice, first as rootView and then as drawer.
     */
    public MainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbarContainer,
            @NonNull SimpleDraweeView bottomSheet, @NonNull ConstraintLayout coordinatorMain,
            @NonNull CoordinatorLayout dateElementList, @NonNull SimpleDraweeView dateElementListAd,
            @NonNull View frameLayout, @NonNull IncludeBinding incGroupChatMessage,
            @NonNull DrawerLayout drawer, @NonNull AppCompatImageView ivDownImage,
            @NonNull FloatingActionButton materialButton, @NonNull MaterialTextView tvCounter,
            @NonNull CreditLevelImageView userCreditLevel, @NonNull AppCompatImageView userStar,
            @NonNull RecyclerView groupList, @NonNull TouchRecyclerView recycleList,
            @NonNull AppCompatImageView userVip, @NonNull SearchView searchView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull DotsTextView tvTypingGroupChat) {
        this.rootView = rootView;
        this.appbarContainer = appbarContainer;
        this.avatarImage = bottomSheet;
        this.profileImage = bottomSheet;
        this.root = coordinatorMain;
        this.rootLayout = coordinatorMain;
        this.guideContainer = coordinatorMain;
        this.coordinator = dateElementList;
        this.fabGuideContainer = dateElementList;
        this.bannerImage = dateElementListAd;
        this.pvRequestBadge = frameLayout;
        this.onlinePanel = incGroupChatMessage;
        this.onlineList = incGroupChatMessage;
        this.content = incGroupChatMessage;
        this.fabInclude = incGroupChatMessage;
        this.mainContent = incGroupChatMessage;
        this.drawer = drawer;
        this.drawerLayout = drawer;
        this.downImage = ivDownImage;
        this.scrollUpButton = materialButton;
        this.counterText = tvCounter;
        this.creditLevelImage = userCreditLevel;
        this.userStar = userStar;
        // Looked up here under rootView instead of being passed in by bind, so bind runs no check
        // on R.id.main_crown before building the binding.
        this.crownImage = ViewBindings.findChildViewById(rootView, R.id.main_crown);
        this.groupList = groupList;
        this.groupsView = groupList;
        this.chatList = recycleList;
        this.contactList = recycleList;
        this.recyclerView = recycleList;
        this.pvLockImage = userVip;
        this.lockButton = userVip;
        this.searchView = searchView;
        this.swipeRefresh = swipeRefreshLayout;
        this.statusText = tvTypingGroupChat;
        // Looked up the same way as crownImage, here in the constructor rather than in bind.
        this.scrollTopButton = ViewBindings.findChildViewById(rootView, R.id.scroll_top_button);
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no parent to build LayoutParams from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets LayoutParams of the parent's type; attaching
        // happens through addView below. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so after a break it names the view that was missing. For
        // example, if R.id.user_star is absent, every lookup before it succeeds, the break leaves
        // id at user_star, and the message names that id.
        int id = R.id.appbar_container;
        // Any break leaves this block, skips the return, and falls through to the throw below.
        missingId:
        {
            AppBarLayout appbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (appbarContainer == null) break missingId;
            id = R.id.bottom_sheet;
            SimpleDraweeView bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) break missingId;
            id = R.id.coordinator_main;
            ConstraintLayout coordinatorMain = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorMain == null) break missingId;
            id = R.id.dateElementList;
            CoordinatorLayout dateElementList = ViewBindings.findChildViewById(rootView, id);
            if (dateElementList == null) break missingId;
            id = R.id.dateElementListAd;
            SimpleDraweeView dateElementListAd = ViewBindings.findChildViewById(rootView, id);
            if (dateElementListAd == null) break missingId;
            id = R.id.frame_layout;
            View frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) break missingId;
            id = R.id.inc_group_chat_message;
            // Found as a plain View and then wrapped by IncludeBinding.bind.
            View incGroupChatMessage = ViewBindings.findChildViewById(rootView, id);
            if (incGroupChatMessage == null) break missingId;
            IncludeBinding onlinePanel = IncludeBinding.bind(incGroupChatMessage);
            // rootView must be a DrawerLayout, or this cast throws ClassCastException. The root is
            // not looked up, because ViewBindings.findChildViewById searches only the views below
            // it.
            DrawerLayout drawer = (DrawerLayout) rootView;
            id = R.id.iv_down_image;
            AppCompatImageView ivDownImage = ViewBindings.findChildViewById(rootView, id);
            if (ivDownImage == null) break missingId;
            id = R.id.material_button;
            FloatingActionButton materialButton = ViewBindings.findChildViewById(rootView, id);
            if (materialButton == null) break missingId;
            id = R.id.tv_counter;
            MaterialTextView tvCounter = ViewBindings.findChildViewById(rootView, id);
            if (tvCounter == null) break missingId;
            id = R.id.user_credit_level;
            CreditLevelImageView userCreditLevel = ViewBindings.findChildViewById(rootView, id);
            if (userCreditLevel == null) break missingId;
            id = R.id.user_star;
            AppCompatImageView userStar = ViewBindings.findChildViewById(rootView, id);
            if (userStar == null) break missingId;
            id = R.id.group_list;
            RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
            if (groupList == null) break missingId;
            id = R.id.recycle_list;
            TouchRecyclerView recycleList = ViewBindings.findChildViewById(rootView, id);
            if (recycleList == null) break missingId;
            id = R.id.user_vip;
            AppCompatImageView userVip = ViewBindings.findChildViewById(rootView, id);
            if (userVip == null) break missingId;
            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) break missingId;
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) break missingId;
            id = R.id.tv_typing_group_chat;
            DotsTextView tvTypingGroupChat = ViewBindings.findChildViewById(rootView, id);
            if (tvTypingGroupChat == null) break missingId;
            // drawer goes in twice, as rootView and as drawer, so the root fields and the drawer
            // fields share one view.
            return new MainBinding(drawer, appbarContainer, bottomSheet, coordinatorMain, dateElementList,
                    dateElementListAd, frameLayout, onlinePanel, drawer, ivDownImage, materialButton, tvCounter,
                    userCreditLevel, userStar, groupList, recycleList, userVip, searchView, swipeRefreshLayout,
                    tvTypingGroupChat);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is built when any required view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
