/*
 * Read-only description of one ad vendor: its identity, multi-process support, portrait and
 * landscape sizes per ad form, and pledge entries. ADVendorBuilder implements it, and ADSDKBuilder
 * keeps a list of these.
 */
package com.norrovex.adbase.builder;

import com.norrovex.adbase.model.PledgeEntry;
import com.norrovex.adbase.type.ADVendorType;

import java.util.List;

public interface IVendor {

  String getAppId();

  ADVendorType getVendorType();

  boolean getSupportMultiProcess();

  int getBannerWidth();

  int getBannerHeight();

  int getDialogWidth();

  int getDialogHeight();

  int getInsertScreenPopWidth();

  int getInsertScreenPopHeight();

  int getOfferWallWidth();

  int getOfferWallHeight();

  List<PledgeEntry> getPledgeEntries();

  int getBannerLandscapeWidth();

  int getBannerLandscapeHeight();

  int getDialogLandscapeWidth();

  int getDialogLandscapeHeight();

}
