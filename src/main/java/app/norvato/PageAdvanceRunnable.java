/*
 * Advances the tutorial pager by one page, wrapping after the fourth, and is meant to be posted on
 * the main thread. It does nothing once the activity is gone, and if the pager call throws it
 * cancels the tutorial timer.
 */
package app.norvato;

public class PageAdvanceRunnable implements Runnable {
    public final NorvaToFragment fragment;

    public PageAdvanceRunnable(NorvaToFragment h) {
        fragment = h;
    }

    @Override
    public void run() {
        if (fragment.currentPage == 4) {
            fragment.currentPage = 0;
        }
        try {
            if (fragment.getActivity()!=null){

                fragment.binding.tutorialPager.setCurrentItem(++fragment.currentPage % 4, true);
            }
        }catch (Exception e){
            if (fragment.tutorialTimer != null) {
                fragment.tutorialTimer.cancel();
            }
        }
    }
}
