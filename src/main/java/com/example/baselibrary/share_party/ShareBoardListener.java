/*
 * Receives the ShareType of the cell tapped on a ShareBoard.
 */
package com.example.baselibrary.share_party;

public interface ShareBoardListener {

    void shareBoardClick(ShareType type);
}
