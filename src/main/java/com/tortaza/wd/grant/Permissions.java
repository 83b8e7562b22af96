package com.tortaza.wd.grant;

/**
 * Package-private, so only classes in the grant package can use it.
 */
enum Permissions {
    GRANTED, /* Indicates Permission is granted by default or it is already granted by the user.*/
    DENIED, /* Indicates Permission is denied by the user .*/
    NOT_FOUND; /* Indicates Permission is not in the Android Manifest */
}
