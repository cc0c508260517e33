// Stand-in for Firebase Dynamic Links' entry point (com.google.firebase.dynamiclinks.FirebaseDynamicLinks):
// the real one needs an initialised FirebaseApp, Play services and Firebase's server, none of which this
// host has; this one hands out builders that make the link locally (see DynamicLink.Builder).
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() { return INSTANCE; }

    public DynamicLink.Builder createDynamicLink() { return new DynamicLink.Builder(); }
}
