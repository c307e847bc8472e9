// Stand-in for the Kuaishou (KS) SDK's com.kwad.sdk.api.KsContentPage, which no public registry
// serves. Only the members this app calls are here.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

/**
 * A content page of the SDK, shown through its fragment.
 */
public interface KsContentPage {
    Fragment getFragment();
}
