package com.miretia.agent.function_package.release.house;

/**
 * The release forms' text input ("inputKey" 51 title, 55 service introduction, 64 address, 69
 * blue-plate address): the same screen as {@link ListingDetailsActivity}, which handles those keys.
 */
public class ReleaseInputActivity extends ListingDetailsActivity {
}
