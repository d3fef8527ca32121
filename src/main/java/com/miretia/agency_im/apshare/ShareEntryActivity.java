/*
 * Declares an empty public class with no members or superclass.
 */
package com.miretia.agency_im.apshare;

public class ShareEntryActivity
{
}
