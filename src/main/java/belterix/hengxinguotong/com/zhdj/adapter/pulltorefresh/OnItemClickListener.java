/*
 * Callback contract for list item taps, passing the tapped holder with or without its position.
 */
package belterix.hengxinguotong.com.zhdj.adapter.pulltorefresh;

public interface OnItemClickListener<T> {
    void onItemClick(T holder,int position);

    void onClick(T holder);
}
