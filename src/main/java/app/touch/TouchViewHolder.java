/*
 * Row hooks for touch handling; ItemTouchCallback.clearView calls onItemClear.
 */
package app.touch;

public interface TouchViewHolder{
    void onItemSelected();
    void onItemClear();
}
