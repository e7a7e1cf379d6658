package app.sync;

import com.evterex.R;

/**
 * View ids the camera screen's helper classes look up (layout activity_camera_preview).
 */
public final class ViewIds {
    public static final int btnBack = R.id.btnBack;
    public static final int btnChangeCamera = R.id.btnChangeCamera;
    public static final int btnTakePhoto = R.id.btnTakePhoto;
    public static final int tvDuration = R.id.tvDuration;
    public static final int tvCountryCode = R.id.tvCountryCode;
    public static final int vVisor = R.id.vVisor;
    public static final int searchView = R.id.searchView;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tvEmptyText = R.id.tvEmptyText;
    public static final int vpTabs = R.id.vpTabs;
    public static final int fab = R.id.fab;
    public static final int rvChats = R.id.rvChats;
    public static final int viewEmptyState = R.id.viewEmptyState;
    public static final int tvPhone = R.id.tvPhone;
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

    private ViewIds() {
    }
}
