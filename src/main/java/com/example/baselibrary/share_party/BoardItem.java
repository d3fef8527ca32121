/*
 * One share-board cell: an icon resource, a label and the ShareType it reports when tapped.
 */
package com.example.baselibrary.share_party;

public class BoardItem {

    int itemImage;
    String itemName;
    ShareType shareType;

}
