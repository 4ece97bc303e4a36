/*
 * Holds the settings of one ad vendor behind the IVendor interface: the app id and vendor type
 * that identify it, a multi-process flag, width and height pairs for each ad form in portrait and
 * landscape, and a list of pledge entries. Values are set on the nested Builder, which comes from
 * builder(), and build() copies them into a new ADVendorBuilder that offers only getters. The
 * constructor rejects a vendor whose app id or type is missing, so build() never returns one
 * without them.
 */
package com.norrovex.adbase.builder;

import android.text.TextUtils;

import com.norrovex.adbase.model.PledgeEntry;
import com.norrovex.adbase.type.ADVendorType;

import java.util.List;

public class ADVendorBuilder implements IVendor {

  private String appId;
  private ADVendorType adVendorType;
  private boolean supportMultiProcess;

  /**
   * Each size is 0 unless its setter was called, and the getters return it unchanged.
   */
  private int bannerHeight;
  private int bannerWidth;
  private int dialogHeight;
  private int dialogWidth;
  private int insertScreenPopWidth;
  private int insertScreenPopHeight;
  private int offerWallWidth;
  private int offerWallHeight;
  private int bannerLandscapeWidth;
  private int bannerLandscapeHeight;
  private int dialogLandscapeWidth;
  private int dialogLandscapeHeight;
  private List<PledgeEntry> pledgeEntries;

  /**
   * Builder's constructor is private, so outside these two classes this is the only way to obtain
   * one.
   */
  public static Builder builder() {
    return new Builder();
  }

  private ADVendorBuilder() {

  }

  public ADVendorBuilder(Builder builder) {
    this.appId = builder.appId;
    this.adVendorType = builder.adVendorType;
    this.supportMultiProcess = builder.supportMultiProcess;
    this.bannerHeight = builder.bannerHeight;
    this.bannerWidth = builder.bannerWidth;
    this.dialogHeight = builder.dialogHeight;
    this.dialogWidth = builder.dialogWidth;
    this.insertScreenPopWidth = builder.insertScreenPopWidth;
    this.insertScreenPopHeight = builder.insertScreenPopHeight;
    this.bannerLandscapeWidth = builder.bannerLandscapeWidth;
    this.bannerLandscapeHeight = builder.bannerLandscapeHeight;
    this.dialogLandscapeWidth = builder.dialogLandscapeWidth;
    this.dialogLandscapeHeight = builder.dialogLandscapeHeight;
    this.offerWallWidth = builder.offerWallWidth;
    this.offerWallHeight = builder.offerWallHeight;

    this.pledgeEntries = builder.pledgeEntries;
    // The check comes after the copies because it reads the fields just set. An empty or null app
    // id, or a missing vendor type, makes build() throw NullPointerException; for example,
    // builder().setAppId("demo").build() throws because setAdVendorType was never called.
    if (TextUtils.isEmpty(appId) || adVendorType == null) {
      throw new NullPointerException("sdk vendor type and app_id must not be null, please builder it.");
    }
  }

  @Override
  public String getAppId() {
    return appId;
  }

  @Override
  public ADVendorType getVendorType() {
    return adVendorType;
  }

  @Override
  public boolean getSupportMultiProcess() {
    return supportMultiProcess;
  }

  @Override
  public int getBannerWidth() {
    return bannerWidth;
  }

  @Override
  public int getBannerHeight() {
    return bannerHeight;
  }

  @Override
  public int getDialogWidth() {
    return dialogWidth;
  }

  @Override
  public int getDialogHeight() {
    return dialogHeight;
  }

  @Override
  public int getInsertScreenPopWidth() {
    return insertScreenPopWidth;
  }

  @Override
  public int getInsertScreenPopHeight() {
    return insertScreenPopHeight;
  }

  @Override
  public int getOfferWallWidth() {
    return offerWallWidth;
  }

  @Override
  public int getOfferWallHeight() {
    return offerWallHeight;
  }

  @Override
  public int getBannerLandscapeWidth() {
    return bannerLandscapeWidth;
  }

  @Override
  public int getBannerLandscapeHeight() {
    return bannerLandscapeHeight;
  }

  @Override
  public int getDialogLandscapeWidth() {
    return dialogLandscapeWidth;
  }

  @Override
  public int getDialogLandscapeHeight() {
    return dialogLandscapeHeight;
  }

  @Override
  public List<PledgeEntry> getPledgeEntries() {
    return pledgeEntries;
  }

  public static class Builder {
    private String appId;
    private ADVendorType adVendorType;
    /**
     * The field is boxed, but it starts false and is only set through a primitive parameter, so
     * unboxing it in the outer constructor never meets null.
     */
    private Boolean supportMultiProcess = false;

    private int bannerHeight;
    private int bannerWidth;
    private int dialogHeight;
    private int dialogWidth;
    private int insertScreenPopWidth;
    private int insertScreenPopHeight;
    private int offerWallWidth;
    private int offerWallHeight;
    private int bannerLandscapeWidth;
    private int bannerLandscapeHeight;
    private int dialogLandscapeWidth;
    private int dialogLandscapeHeight;
    private List<PledgeEntry> pledgeEntries;

    private Builder() {

    }

    public Builder setAppId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder setAdVendorType(ADVendorType adVendorType) {
      this.adVendorType = adVendorType;
      return this;
    }

    public Builder setSupportMultiProcess(boolean supportMultiProcess) {
      this.supportMultiProcess = supportMultiProcess;
      return this;
    }

    public Builder setOfferWallWH(int width, int height) {
      this.offerWallWidth = width;
      this.offerWallHeight = height;
      return this;
    }

    /**
     * Each size setter writes one width and height pair together; for example, setBannerWH(320,
     * 50) makes getBannerWidth return 320 and getBannerHeight return 50.
     */
    public Builder setBannerWH(int bannerWidth, int bannerHeight) {
      this.bannerWidth = bannerWidth;
      this.bannerHeight = bannerHeight;
      return this;
    }

    /**
     * Fills the landscape pair read by getBannerLandscapeWidth and getBannerLandscapeHeight, which
     * is separate from the portrait pair that setBannerWH writes.
     */
    public Builder setHorizontalBannerWH(int bannerLandscapeWidth, int bannerLandscapeHeight) {
      this.bannerLandscapeWidth = bannerLandscapeWidth;
      this.bannerLandscapeHeight = bannerLandscapeHeight;
      return this;
    }

    public Builder setDialogWH(int dialogWidth, int dialogHeight) {
      this.dialogWidth = dialogWidth;
      this.dialogHeight = dialogHeight;
      return this;
    }

    public Builder setHorizontalDialogWH(int dialogLandscapeWidth, int dialogLandscapeHeight) {
      this.dialogLandscapeWidth = dialogLandscapeWidth;
      this.dialogLandscapeHeight = dialogLandscapeHeight;
      return this;
    }

    public Builder setInsertScreenPopWH(int insertScreenPopWidth, int insertScreenPopHeight) {
      this.insertScreenPopWidth = insertScreenPopWidth;
      this.insertScreenPopHeight = insertScreenPopHeight;
      return this;
    }

    /**
     * Kept by reference: getPledgeEntries returns this same list, or null when it was never set.
     */
    public Builder setPledgeEntries(List<PledgeEntry> pledgeEntries) {
      this.pledgeEntries = pledgeEntries;
      return this;
    }

    /**
     * The Builder is not reset, so after one field is changed it can build a second vendor that
     * shares the other values.
     */
    public ADVendorBuilder build() {
      return new ADVendorBuilder(this);
    }
  }
}
