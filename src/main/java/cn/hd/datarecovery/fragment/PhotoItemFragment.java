/*
 * Shows a list of image beans as a title-less dialog of pages, opening on a chosen page. onCreate
 * reads the position, device path and bean list from the arguments. onCreateView then passes the
 * view-building body to the analytics aspect through a closure. That body inflates the layout and
 * puts a ShowSelectAdapter into the pager. The lifecycle calls onCreate before onCreateView, so
 * the fields the body reads are already filled.
 */
package cn.hd.datarecovery.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.IDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hd.datarecovery.adapter.ShowSelectAdapter;
import cn.hd.fast.datarecovery.databinding.PhotoItemShowBinding;
import cn.hd.recoverlibary.R;
import cn.hd.recoverlibary.beans.ImgBean;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PhotoItemFragment extends IDialogFragment
{
    /**
     * Describes the execution of onCreateView for the analytics join point. It is built once when
     * the class loads and reused by every onCreateView call.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
    private int position;
    private String devPath;
    private ArrayList<ImgBean> beanList;
    private PhotoItemShowBinding binding;

    static
    {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("PhotoItemFragment.java", PhotoItemFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "cn.hd.datarecovery.fragment.PhotoItemFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 45);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        initParams();
    }

    private void initParams()
    {
        // Arguments with the keys position, devPath and img must be set before the fragment is
        // created. Without them getArguments returns null and the next line throws; a missing
        // position reads as 0.
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        devPath = bundle.getString("devPath");
        beanList = (ArrayList<ImgBean>) bundle.getSerializable("img");
    }

    static final View onCreateViewAroundBody(PhotoItemFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point)
    {
        // Uses the inflater passed in, and assigns binding before initViewPager runs, because
        // initViewPager reads binding.viewPager.
        fragment.binding = DataBindingUtil.inflate(inflater, cn.hd.fast.datarecovery.R.layout.photo_item_show, container, false);
        fragment.initViewPager();
        return fragment.binding.getRoot();
    }

    /**
     * Runs the view creation through the analytics aspect.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The join point names this fragment as both the executing object and the target, and
            // carries the three call arguments.
            JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new PhotoItemFragmentOnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void initViewPager()
    {
        ShowSelectAdapter adapter = new ShowSelectAdapter(getActivity(), beanList, false, devPath);
        binding.viewPager.setAdapter(adapter);
        // Comes after setAdapter so the pager has pages to move to; position is the page index
        // taken from the arguments.
        binding.viewPager.setCurrentItem(position);
    }

    /**
     * Rethrows any throwable unchanged without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call, so the erased cast lets any throwable,
        // checked or not, leave unwrapped; nothing is ever returned.
        throw (T) thrown;
    }
}
