/*
 * Callbacks for reordering list items by position through dragging.
 */
package com.umeng.binding;

public interface OnItemMoveListener {

  /**
   * 拖拽回调
   */
  boolean onItemMove(int fromPosition, int toPosition);

  /**
   * 拖拽完成后的回调
   */
  void onItemSelected(int position);
}
