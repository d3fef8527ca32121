/*
 * Declares an empty public class with no members or superclass.
 */
package com.miretia.agency_im.ddshare;

public class DDShareActivity
{
}
