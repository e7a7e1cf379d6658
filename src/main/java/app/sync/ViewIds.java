/*
 * Gathers view ids from the generated R class as static int constants, grouped by the screens and
 * row layouts that use them, so helper classes can refer to views through this one class. Each
 * field only aliases an R.id value. Android gives one id value per name across all layouts, so a
 * constant such as root or button serves every layout that declares that name. The class holds no
 * state and, with its private constructor, is never instantiated.
 */
package app.sync;

import com.evterex.R;

/**
 * View ids the camera screen's helper classes look up (layout activity_camera_preview).
 */
public final class ViewIds {
    /**
     * Like every field here, this copies its R.id value, so renaming the id in a layout makes this
     * line fail to compile instead of failing at lookup.
     */
    public static final int btnBack = R.id.btnBack;
    /**
     * A separate id from btnCall below; swapping one for the other finds a different view or none.
     */
    public static final int btnVoiceCall = R.id.btnVoiceCall;
    public static final int btnOpenChat = R.id.btnOpenChat;
    public static final int btnBlockUser = R.id.btnBlockUser;
    public static final int btnChangeCamera = R.id.btnChangeCamera;
    public static final int btnTakePhoto = R.id.btnTakePhoto;
    public static final int tvDuration = R.id.tvDuration;
    public static final int tvCountryCode = R.id.tvCountryCode;
    public static final int vVisor = R.id.vVisor;
    /**
     * Its own id, unrelated in value to searchMessageView below.
     */
    public static final int searchView = R.id.searchView;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tvEmptyText = R.id.tvEmptyText;
    public static final int vpTabs = R.id.vpTabs;
    public static final int fab = R.id.fab;
    public static final int rvChats = R.id.rvChats;
    public static final int viewEmptyState = R.id.viewEmptyState;
    /**
     * Distinct from tvPhoneNumber below, which is another view id.
     */
    public static final int tvPhone = R.id.tvPhone;
    /**
     * Stub ids sit beside the plain ones (tvName, tvBio, ivPhotoStub beside ivPhoto), so each pair
     * maps to two different views.
     */
    public static final int tvNameStub = R.id.tvNameStub;
    public static final int tvBioStub = R.id.tvBioStub;
    public static final int btnEditProfile = R.id.btnEditProfile;
    public static final int btnLastSeenStatus = R.id.btnLastSeenStatus;
    public static final int btnShareApp = R.id.btnShareApp;
    public static final int btnBlockedUsers = R.id.btnBlockedUsers;
    public static final int btnAccount = R.id.btnAccount;
    public static final int btnAboutApp = R.id.btnAboutApp;
    public static final int tvUsername = R.id.tvUsername;
    public static final int tvName = R.id.tvName;
    public static final int tvBio = R.id.tvBio;
    public static final int ivPhoto = R.id.ivPhoto;
    public static final int tvPhoneNumber = R.id.tvPhoneNumber;
    // Chat screen (layout fragment_chat)
    public static final int etMessage = R.id.etMessage;
    public static final int rvMessages = R.id.rvMessages;
    public static final int tvStatus = R.id.tvStatus;
    public static final int tvTyping = R.id.tvTyping;
    public static final int tvBlocked = R.id.tvBlocked;
    public static final int btnCall = R.id.btnCall;
    public static final int btnVideoCall = R.id.btnVideoCall;
    public static final int tvIsNotParticipant = R.id.tvIsNotParticipant;
    public static final int tvChatIsDeleted = R.id.tvChatIsDeleted;
    public static final int searchMessageView = R.id.searchMessageView;
    public static final int vInstantVoiceMessage = R.id.vInstantVoiceMessage;
    public static final int tvInstantVoiceMessageTimer = R.id.tvInstantVoiceMessageTimer;
    public static final int btnInstantVoiceMessage = R.id.btnInstantVoiceMessage;
    public static final int layoutBackground = R.id.layoutBackground;
    public static final int tvSlideToCancel = R.id.tvSlideToCancel;
    public static final int ivInstantVoiceMessagePressed = R.id.ivInstantVoiceMessagePressed;

    // Delete-account screen (layout fragment_account_delete)
    public static final int btnDeleteAccount = R.id.btnDeleteAccount;
    /**
     * The four checkbox ids are separate constants; a loop over them must list each one, as their
     * values need not be consecutive.
     */
    public static final int cbListItem1 = R.id.cbListItem1;
    public static final int cbListItem2 = R.id.cbListItem2;
    public static final int cbListItem3 = R.id.cbListItem3;
    public static final int cbListItem4 = R.id.cbListItem4;

    // chat message list rows (app/chat/holders, layouts vh_*)
    public static final int containerReply = R.id.containerReply;
    public static final int icDownload = R.id.icDownload;
    public static final int icGifStart = R.id.icGifStart;
    public static final int ivFileDownloaded = R.id.ivFileDownloaded;
    public static final int ivGifPhoto = R.id.ivGifPhoto;
    public static final int ivStatus = R.id.ivStatus;
    public static final int pbCircular = R.id.pbCircular;
    public static final int pbDownload = R.id.pbDownload;
    public static final int pbDownloadingCircular = R.id.pbDownloadingCircular;
    public static final int pbUpload = R.id.pbUpload;
    /**
     * A generic name: R.id.root is one value shared by every layout that declares that id, so
     * lookups must start from the right parent view.
     */
    public static final int root = R.id.root;
    public static final int selection = R.id.selection;
    public static final int tvDate = R.id.tvDate;
    /**
     * This and the other seven call ids in the list (incoming, missed, outgoing, each with a video
     * form) are separate constants; a row layout must declare the exact name it is looked up by.
     */
    public static final int tvDeclinedCall = R.id.tvDeclinedCall;
    public static final int tvDeclinedVideoCall = R.id.tvDeclinedVideoCall;
    public static final int tvEdited = R.id.tvEdited;
    public static final int tvFileName = R.id.tvFileName;
    public static final int tvFileSizeExt = R.id.tvFileSizeExt;
    public static final int tvForwarded = R.id.tvForwarded;
    public static final int tvIncomingCall = R.id.tvIncomingCall;
    public static final int tvIncomingVideoCall = R.id.tvIncomingVideoCall;
    public static final int tvMessage = R.id.tvMessage;
    public static final int tvMissedCall = R.id.tvMissedCall;
    public static final int tvMissedVideoCall = R.id.tvMissedVideoCall;
    public static final int tvOutgoingCall = R.id.tvOutgoingCall;
    public static final int tvOutgoingVideoCall = R.id.tvOutgoingVideoCall;
    /**
     * Different from tvTimer and tvDuration, which are separate ids.
     */
    public static final int tvTime = R.id.tvTime;
    // the video player's controls (ExoVideoPlayer, layout view_exo_video_controls)
    public static final int btnPlayback = R.id.btnPlayback;

    /**
     * The private constructor blocks instances; the fields declared after it are static constants
     * all the same.
     */
    private ViewIds() {
    }
    // group details, contact pickers, recipients and map screens
    public static final int btnOpenMaps = R.id.btnOpenMaps;
    public static final int btnSearch = R.id.btnSearch;
    /**
     * Like root, button and tvTitle are generic names that several layouts may share, so the same
     * value can match views in different screens.
     */
    public static final int button = R.id.button;
    public static final int fabSend = R.id.fabSend;
    public static final int ivCheck = R.id.ivCheck;
    public static final int layoutAppBarSearch = R.id.layoutAppBarSearch;
    /**
     * A separate id from layoutAppBarSearch; the trailing digit is part of the name, not an index.
     */
    public static final int layoutAppBarSearch1 = R.id.layoutAppBarSearch1;
    public static final int rvContacts = R.id.rvContacts;
    public static final int switchNotifications = R.id.switchNotifications;
    public static final int tvAddress = R.id.tvAddress;
    public static final int tvSub = R.id.tvSub;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvTimer = R.id.tvTimer;
    public static final int btnResend = R.id.btnResend;
    public static final int btnSend = R.id.btnSend;
    public static final int layoutPhoneNumber = R.id.layoutPhoneNumber;
    public static final int edtHeader = R.id.edtHeader;
    public static final int ivMyCameraPlaceholder = R.id.ivMyCameraPlaceholder;
    public static final int ivUserVideoCameraOff = R.id.ivUserVideoCameraOff;
    public static final int tvConnectionStatus = R.id.tvConnectionStatus;
    public static final int tvUsernameDescription = R.id.tvUsernameDescription;
    public static final int layoutUsername = R.id.layoutUsername;
    public static final int etUsername = R.id.etUsername;
    /**
     * etUsername, etName and etBio each have a tv-prefixed counterpart above with its own separate
     * value.
     */
    public static final int etName = R.id.etName;
    public static final int etBio = R.id.etBio;
    public static final int ivPhotoStub = R.id.ivPhotoStub;
    /**
     * Last of the ids; the class exposes no methods, only these constants.
     */
    public static final int btnConfirm = R.id.btnConfirm;
}
