/*
 * Stores an OwnerUser entity through ObjectBox's native cursor. Static fields cache each
 * property's numeric id from the OwnerUser_ model once, when the class loads. put reads every
 * property of the entity and streams it into the native handle held by the base Cursor through a
 * fixed sequence of collect calls, then returns the id the store used. getId reads an entity's id
 * through the model's shared getter. The nested Factory lets the BoxStore build one cursor per
 * Transaction and native handle.
 */
package chat.pechpech.model.entity;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.List;

/**
 * ObjectBox Cursor implementation for "OwnerUser".
 */
public final class OwnerUserCursor extends Cursor<OwnerUser> {

  /**
   * Id accessor from the model class; getId hands the entity to it and returns the long it reads,
   * so id access goes through the model rather than through this class.
   */
  private static final OwnerUser_.OwnerUserIdGetter ID_GETTER = OwnerUser_.__ID_GETTER;

  /**
   * Property ids from the model that put passes with each value so the native side knows which
   * property the value belongs to. Where put passes 0 instead of one of these ids, as for null
   * values and unused slots, that slot carries no property.
   */
  private static final int __ID_uid = OwnerUser_.uid.id;

  private static final int __ID_rank = OwnerUser_.rank.id;

  private static final int __ID_avatars = OwnerUser_.avatars.id;

  private static final int __ID_name = OwnerUser_.name.id;

  private static final int __ID_bio = OwnerUser_.bio.id;

  private static final int __ID__id = OwnerUser_._id.id;

  private static final int __ID_baseName = OwnerUser_.baseName.id;

  private static final int __ID_cityName = OwnerUser_.cityName.id;

  private static final int __ID_stateName = OwnerUser_.stateName.id;

  private static final int __ID_rankName = OwnerUser_.rankName.id;

  private static final int __ID_phone = OwnerUser_.phone.id;

  private static final int __ID_fileSizeMsg = OwnerUser_.fileSizeMsg.id;

  private static final int __ID_onlineTime = OwnerUser_.onlineTime.id;

  private static final int __ID_views = OwnerUser_.views.id;

  private static final int __ID_likes = OwnerUser_.likes.id;

  private static final int __ID_rankValue = OwnerUser_.rankValue.id;

  private static final int __ID_onlineListLoaderDelay = OwnerUser_.onlineListLoaderDelay.id;

  private static final int __ID_groupsLoaderDelay = OwnerUser_.groupsLoaderDelay.id;

  private static final int __ID_onlineTimeRefresherDelayStart = OwnerUser_.onlineTimeRefresherDelayStart.id;

  private static final int __ID_onlineTimeRefresherDelayEnd = OwnerUser_.onlineTimeRefresherDelayEnd.id;

  private static final int __ID_maxMsgFileSize = OwnerUser_.maxMsgFileSize.id;

  private static final int __ID_adminRank = OwnerUser_.adminRank.id;

  private static final int __ID_ownerRank = OwnerUser_.ownerRank.id;

  private static final int __ID_gender = OwnerUser_.gender.id;

  private static final int __ID_age = OwnerUser_.age.id;

  private static final int __ID_cityId = OwnerUser_.cityId.id;

  private static final int __ID_stateId = OwnerUser_.stateId.id;

  private static final int __ID_rankColor = OwnerUser_.rankColor.id;

  private static final int __ID_crownRatio = OwnerUser_.crownRatio.id;

  private static final int __ID_credit = OwnerUser_.credit.id;

  private static final int __ID_pvLock = OwnerUser_.pvLock.id;

  private static final int __ID_pvPhotoLock = OwnerUser_.pvPhotoLock.id;

  private static final int __ID_pvTextLock = OwnerUser_.pvTextLock.id;

  private static final int __ID_pvRequestLock = OwnerUser_.pvRequestLock.id;

  private static final int __ID_showStore = OwnerUser_.showStore.id;

  private static final int __ID_showPvLock = OwnerUser_.showPvLock.id;

  private static final int __ID_pvPhotoLockEnabled = OwnerUser_.pvPhotoLockEnabled.id;

  private static final int __ID_pvTextLockEnabled = OwnerUser_.pvTextLockEnabled.id;

  private static final int __ID_pvRequestLockEnabled = OwnerUser_.pvRequestLockEnabled.id;

  private static final int __ID_pvRequestNotifEnabled = OwnerUser_.pvRequestNotifEnabled.id;

  private static final int __ID_filterPvNsfw = OwnerUser_.filterPvNsfw.id;

  private static final int __ID_filterPvTextImages = OwnerUser_.filterPvTextImages.id;

  private static final int __ID_filterGroupTextImages = OwnerUser_.filterGroupTextImages.id;

  private static final int __ID_filterProfileTextImages = OwnerUser_.filterProfileTextImages.id;

  private static final int __ID_filterLockEnabled = OwnerUser_.filterLockEnabled.id;

  private static final int __ID_filterPornImages = OwnerUser_.filterPornImages.id;

  private static final int __ID_filterHentaiImages = OwnerUser_.filterHentaiImages.id;

  private static final int __ID_filterBorderlineImages = OwnerUser_.filterBorderlineImages.id;

  private static final int __ID_groupVoice = OwnerUser_.groupVoice.id;

  private static final int __ID_groupPhoto = OwnerUser_.groupPhoto.id;

  private static final int __ID_groupVideo = OwnerUser_.groupVideo.id;

  private static final int __ID_groupScreenshot = OwnerUser_.groupScreenshot.id;

  private static final int __ID_pvScreenshot = OwnerUser_.pvScreenshot.id;

  private static final int __ID_pvVideo = OwnerUser_.pvVideo.id;

  private static final int __ID_adminMutePv = OwnerUser_.adminMutePv.id;

  private static final int __ID_adminFire = OwnerUser_.adminFire.id;

  private static final int __ID_adminGenderCorrection = OwnerUser_.adminGenderCorrection.id;

  private static final int __ID_adminHideGroup = OwnerUser_.adminHideGroup.id;

  private static final int __ID_adminRechargeCredit = OwnerUser_.adminRechargeCredit.id;

  private static final int __ID_forceWebSocket = OwnerUser_.forceWebSocket.id;

  private static final int __ID_groupCopyPaste = OwnerUser_.groupCopyPaste.id;

  private static final int __ID_pvCopyPaste = OwnerUser_.pvCopyPaste.id;

  private static final int __ID_editGender = OwnerUser_.editGender.id;

  private static final int __ID_editBio = OwnerUser_.editBio.id;

  private static final int __ID_editName = OwnerUser_.editName.id;

  private static final int __ID_blocked = OwnerUser_.blocked.id;

  private static final int __ID_removeGroups = OwnerUser_.removeGroups.id;

  private static final int __ID_useBazaarPurchase = OwnerUser_.useBazaarPurchase.id;

  /**
   * Passes the model's entity info to the base Cursor alongside the transaction and native handle,
   * so this cursor works with OwnerUser data only.
   */
  public OwnerUserCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, OwnerUser_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(OwnerUser entity) {
    // Delegates to the model's getter; the cursor keeps no per-entity state of its own.
    return ID_GETTER.getId(entity);
  }

  /**
   * Writes all properties in several native collect calls; the first call carries flag 1 (first)
   * and the last one carries the entity id with flag 2 (complete).
   */
  @Override
  public long put(OwnerUser entity) {
    // The avatars list goes first because it is the call that opens the write with flag 1. A null
    // list gives id 0, so the call writes no avatars property.
    List<String> avatars = entity.getAvatars();
    int __id2 = avatars != null ? __ID_avatars : 0;
    collectStringList(cursor, 0, 1, __id2, avatars);
    String uid = entity.getUid();
    int __id1 = uid != null ? __ID_uid : 0;
    String name = entity.getName();
    int __id3 = name != null ? __ID_name : 0;
    String bio = entity.getBio();
    int __id4 = bio != null ? __ID_bio : 0;
    String _id = entity.get_id();
    int __id5 = _id != null ? __ID__id : 0;
    // Each string is paired with its id; a null string already has id 0, so a null uid, name, bio
    // or _id is not written.
    collect400000(cursor, 0, 0,
          __id1, uid, __id3, name, __id4, bio, __id5, _id);
    String baseName = entity.getBaseName();
    int __id6 = baseName != null ? __ID_baseName : 0;
    String cityName = entity.getCityName();
    int __id7 = cityName != null ? __ID_cityName : 0;
    String stateName = entity.getStateName();
    int __id8 = stateName != null ? __ID_stateName : 0;
    String rankName = entity.getRankName();
    int __id9 = rankName != null ? __ID_rankName : 0;
    // A second string-only batch, because one call carries at most four string slots.
    collect400000(cursor, 0, 0,
          __id6, baseName, __id7, cityName, __id8, stateName, __id9, rankName);
    String phone = entity.getPhone();
    int __id10 = phone != null ? __ID_phone : 0;
    String fileSizeMsg = entity.getFileSizeMsg();
    int __id11 = fileSizeMsg != null ? __ID_fileSizeMsg : 0;
    // crownRatio is a nullable Float. Its id is 0 when it is null, and the guard on __id25 keeps
    // floatValue from being called on null. For example, a null ratio sends id 0 with a 0.0F
    // placeholder instead of throwing a NullPointerException.
    Float __crownRatio = entity.getCrownRatio();
    int __id25 = __crownRatio != null ? __ID_crownRatio : 0;
    // This call fills two string slots, leaves two object slots empty, and uses six numeric pairs
    // and the float slot. The trailing 0, 0.0 leaves the double slot unused.
    collect313311(cursor, 0, 0,
          __id10, phone, __id11, fileSizeMsg, 0, null, 0, null,
          __ID_onlineTime, entity.getOnlineTime(), __ID_views, entity.getViews(), __ID_likes, entity.getLikes(),
          __ID_rank, entity.getRank(), __ID_age, entity.getAge(), __ID_cityId, entity.getCityId(),
          __id25, __id25 != 0 ? __crownRatio.floatValue() : 0.0F, 0, 0.0);
    // rankColor is a nullable Integer and uses the same guard as crownRatio. A null color sends id
    // 0 and value 0, so intValue is never called on null.
    Integer __rankColor = entity.getRankColor();
    int __id26 = __rankColor != null ? __ID_rankColor : 0;
    // Only the numeric slots are used here. The other numeric values in this batch are written
    // unconditionally with their real ids, unlike rankColor.
    collect313311(cursor, 0, 0,
          0, null, 0, null, 0, null, 0, null,
          __ID_rankValue, entity.getRankValue(), __ID_onlineListLoaderDelay, entity.getOnlineListLoaderDelay(),
          __ID_groupsLoaderDelay, entity.getGroupsLoaderDelay(), __ID_stateId, entity.getStateId(),
          __id26, __id26 != 0 ? __rankColor.intValue() : 0, __ID_credit, entity.getCredit(), 0, 0.0F, 0, 0.0);
    // Each call has six numeric slots, so the remaining numbers are split across these batches.
    // The order of the batches matters only for the first and last calls.
    collect313311(cursor, 0, 0,
          0, null, 0, null, 0, null, 0, null,
          __ID_onlineTimeRefresherDelayStart, entity.getOnlineTimeRefresherDelayStart(),
          __ID_onlineTimeRefresherDelayEnd, entity.getOnlineTimeRefresherDelayEnd(),
          __ID_maxMsgFileSize, entity.getMaxMsgFileSize(), __ID_adminRank, entity.getAdminRank(),
          __ID_ownerRank, entity.getOwnerRank(), __ID_gender, entity.getGender(), 0, 0.0F, 0, 0.0);
    // Booleans have no slot type of their own here, so each one is sent as 1 or 0. For example,
    // showStore true is sent as 1 and false as 0.
    collect313311(cursor, 0, 0,
          0, null, 0, null, 0, null, 0, null,
          __ID_pvLock, entity.getPvLock(), __ID_pvPhotoLock, entity.getPvPhotoLock(),
          __ID_pvTextLock, entity.getPvTextLock(), __ID_pvRequestLock, entity.getPvRequestLock(),
          __ID_showStore, entity.getShowStore() ? 1 : 0, __ID_showPvLock, entity.getShowPvLock() ? 1 : 0,
          0, 0.0F, 0, 0.0);
    // The first three flags use long literals (1L/0L) and the last three use int literals, because
    // the call fills three long pairs followed by three int pairs.
    collect313311(cursor, 0, 0,
          0, null, 0, null, 0, null, 0, null,
          __ID_pvPhotoLockEnabled, entity.getPvPhotoLockEnabled() ? 1L : 0L,
          __ID_pvTextLockEnabled, entity.getPvTextLockEnabled() ? 1L : 0L,
          __ID_pvRequestLockEnabled, entity.getPvRequestLockEnabled() ? 1L : 0L,
          __ID_pvRequestNotifEnabled, entity.getPvRequestNotifEnabled() ? 1 : 0,
          __ID_filterPvNsfw, entity.getFilterPvNsfw() ? 1 : 0,
          __ID_filterPvTextImages, entity.getFilterPvTextImages() ? 1 : 0, 0, 0.0F, 0, 0.0);
    // The same three-long, three-int split as the previous batch, continuing the boolean flags six
    // at a time.
    collect313311(cursor, 0, 0,
          0, null, 0, null, 0, null, 0, null,
          __ID_filterGroupTextImages, entity.getFilterGroupTextImages() ? 1L : 0L,
          __ID_filterProfileTextImages, entity.getFilterProfileTextImages() ? 1L : 0L,
          __ID_filterLockEnabled, entity.getFilterLockEnabled() ? 1L : 0L,
          __ID_filterPornImages, entity.getFilterPornImages() ? 1 : 0,
          __ID_filterHentaiImages, entity.getFilterHentaiImages() ? 1 : 0,
          __ID_filterBorderlineImages, entity.getFilterBorderlineImages() ? 1 : 0, 0, 0.0F, 0, 0.0);
    // Group and pv feature flags follow the same pattern, each one mapped to 1 or 0.
    collect313311(cursor, 0, 0,
          0, null, 0, null, 0, null, 0, null,
          __ID_groupVoice, entity.getGroupVoice() ? 1L : 0L, __ID_groupPhoto, entity.getGroupPhoto() ? 1L : 0L,
          __ID_groupVideo, entity.getGroupVideo() ? 1L : 0L, __ID_groupScreenshot, entity.getGroupScreenshot() ? 1 : 0,
          __ID_pvScreenshot, entity.getPvScreenshot() ? 1 : 0, __ID_pvVideo, entity.getPvVideo() ? 1 : 0,
          0, 0.0F, 0, 0.0);
    // Admin flags and forceWebSocket fill the next six numeric slots of this batch.
    collect313311(cursor, 0, 0,
          0, null, 0, null, 0, null, 0, null,
          __ID_adminMutePv, entity.getAdminMutePv() ? 1L : 0L, __ID_adminFire, entity.getAdminFire() ? 1L : 0L,
          __ID_adminGenderCorrection, entity.getAdminGenderCorrection() ? 1L : 0L,
          __ID_adminHideGroup, entity.getAdminHideGroup() ? 1 : 0,
          __ID_adminRechargeCredit, entity.getAdminRechargeCredit() ? 1 : 0,
          __ID_forceWebSocket, entity.getForceWebSocket() ? 1 : 0, 0, 0.0F, 0, 0.0);
    // This call takes only four long pairs and no strings. It carries flag 0, like the middle
    // batches, so the write is still open.
    collect004000(cursor, 0, 0,
          __ID_groupCopyPaste, entity.getGroupCopyPaste() ? 1L : 0L, __ID_pvCopyPaste, entity.getPvCopyPaste() ? 1L : 0L,
          __ID_editGender, entity.getEditGender() ? 1L : 0L, __ID_editBio, entity.getEditBio() ? 1L : 0L);
    // The only call that passes the entity's current id, and it carries flag 2, so it must stay
    // last. The avatars call must stay first, and any new property has to go into a call between
    // them. The call returns the id the store used for this write.
    long id = collect004000(cursor, entity.getId(), 2,
          __ID_editName, entity.getEditName() ? 1L : 0L, __ID_blocked, entity.getBlocked() ? 1L : 0L,
          __ID_removeGroups, entity.getRemoveGroups() ? 1L : 0L,
          __ID_useBazaarPurchase, entity.getUseBazaarPurchase() ? 1L : 0L);
    // Writing the returned id back means the caller's object carries the id the store used, for
    // example a newly assigned one, without a second lookup.
    entity.setId(id);
    return id;
  }

  /**
   * Lets the store create cursors for OwnerUser without knowing this class. Each createCursor call
   * wraps the given transaction and native handle in a new cursor.
   */
  public static final class Factory implements CursorFactory {
    @Override
    public Cursor<OwnerUser> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new OwnerUserCursor(tx, cursor, boxStore);
    }
  }
}
