/*
 * A ViewPager adapter that builds one card page per item of a category. Each page shows the item's
 * texts and big picture plus a vote button. The button's behaviour depends on the adapter-wide
 * voted flag, which is set once any item in the list is marked voted. If the category is unvoted,
 * a click checks login, asks for confirmation, and then passes the vote map to
 * ItemActivity.VotingFeedback, whose result goes to the VotingCallBack. removePosition changes the
 * list, and getItemPosition returns POSITION_NONE, so every page is rebuilt afterwards.
 */
package app.selsalio.cv.somoscaboverde.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.selsalio.cv.somoscaboverde.ItemActivity;
import app.selsalio.cv.somoscaboverde.LoginActivity;
import app.selsalio.cv.somoscaboverde.R;
import app.selsalio.cv.somoscaboverde.helper.CheckLoginCallBack;
import app.selsalio.cv.somoscaboverde.helper.LoginHelper;
import app.selsalio.cv.somoscaboverde.helper.VotingCallBack;
import app.selsalio.cv.somoscaboverde.model.ItemModel;
import app.selsalio.cv.somoscaboverde.utils.AutenticationProviderEnum;
import app.selsalio.cv.somoscaboverde.utils.ImageUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.vistrav.pop.Pop;

import in.workarounds.typography.TextView;

import java.util.HashMap;
import java.util.List;

public class ItemsCardAdapter extends PagerAdapter {

    private static final String TAG = ItemsCardAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so removePosition also shrinks the caller's list.
     */
    private List<ItemModel> itemModelList;
    /**
     * Only ever set to true here. Once any item is found voted, every page built later treats the
     * category as voted.
     */
    private boolean voted = false;
    VotingCallBack votingCallBack;
    /**
     * The category's id, sent as category_id with every vote from this adapter.
     */
    private int CategirieID;


    public ItemsCardAdapter(Context context, List<ItemModel> itemModelList, int CategirieID, VotingCallBack votingCallBack) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.itemModelList = itemModelList;
        this.CategirieID = CategirieID;
        this.votingCallBack = votingCallBack;
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.row_card_item_adapter, container, false);

        // Position indexes straight into the list, so it must stay below getCount().
        final ItemModel itemModel = itemModelList.get(position);

        SimpleDraweeView mSimpleDraweeView = view.findViewById(R.id.row_card_image_simple_drawee_view_picture);

        TextView mTitle = view.findViewById(R.id.row_card_text_view_title);
        TextView mSubtitle = view.findViewById(R.id.row_card_text_view_subtitle);
        TextView mTags = view.findViewById(R.id.row_card_text_view_tags);
        TextView mDesc = view.findViewById(R.id.row_card_text_view_desc);
        final FloatingActionButton mFloatingActionButtonVote = view.findViewById(R.id.row_floating_action_button_vote);

        mTitle.setText(itemModel.getTitle());
        mSubtitle.setText(itemModel.getSubtitle());
        mDesc.setText(itemModel.getTitle());
        mDesc.setText(itemModel.getDescription());
        mTags.setText(itemModel.getTags());

        // With no description, the two dividers and the "about" label are hidden so no empty
        // section is left.
        if (itemModel.getDescription() == null || itemModel.getDescription().isEmpty()) {
            view.findViewById(R.id.item_View_Devider_1).setVisibility(View.GONE);
            view.findViewById(R.id.item_sobre_TextView).setVisibility(View.GONE);
            view.findViewById(R.id.item_View_Devider_2).setVisibility(View.GONE);
        }

        // The vote button is made visible only when the final image is set. The failure and
        // intermediate callbacks leave it as inflated.
        ImageUtils.requestImagenNoRoundAsCircle(mSimpleDraweeView, itemModel.getBigPicture(), new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable final ImageInfo imageInfo, @Nullable Animatable animatable) {
                mFloatingActionButtonVote.setVisibility(View.VISIBLE);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }
        });

        // Pedir novo layout do botão de voto depois do layout atual da imagem
        mSimpleDraweeView.post(new Runnable() {
            @Override
            public void run() {
                mFloatingActionButtonVote.requestLayout();
            }
        });

        // Verificar item votados
        for (ItemModel _itemModel : itemModelList) {
            // Scans the whole list on every page. One voted item anywhere is enough to lock voting
            // for the category.
            if (_itemModel.getVoted()) {
                voted = true;
            }
        }

        // Já houve voto nesta categoria ?
        if (voted) {

            //Já voto neste item ?
            if (itemModel.getVoted()) {
                // The item that got the vote shows the favourite icon. The other items are tinted
                // with the disabled colour instead.
                mFloatingActionButtonVote.setImageResource(R.drawable.ic_favorite_white_24dp);
            } else {
                // Deixar de cor desabilitado, pois a categoria já foi votada.
                mFloatingActionButtonVote.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.color_desabled));
            }

            // With the category already voted, a click only shows a dismiss-only dialog and sends
            // nothing.
            mFloatingActionButtonVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts mContext to Activity, so the adapter must be built with an Activity
                    // context or clicks throw.
                    Pop.on((Activity) mContext)
                            .with()
                            .title("Não pode mais votar nesta categoria! Obrigado.")
                            .cancelable(false)
                            .when(new Pop.Yah() {
                                @Override
                                public void clicked(DialogInterface dialog, View which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });

        } else {

            mFloatingActionButtonVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Login is checked on each click, not when the page is built. Only a
                    // successful check with a token leads to the confirmation dialog.
                    LoginHelper.CheckLogin(new CheckLoginCallBack() {
                        @Override
                        public void onSucess(final String token, AutenticationProviderEnum ap) {

                            Pop.on((Activity) mContext)
                                    .with()
                                    .title("Confirmar voto em\n " + itemModel.getTitle())
                                    .cancelable(false)
                                    .when(R.string.SIM, new Pop.Yah() {
                                        @Override
                                        public void clicked(DialogInterface dialog, View which) {

                                            // The request map carries three strings. For example,
                                            // token "abc", category 7 and item 12 give uuid="abc",
                                            // category_id="7", item_id="12".
                                            HashMap<String, String> map = new HashMap<String, String>();

                                            map.put("uuid", token);
                                            map.put("category_id", String.valueOf(CategirieID));
                                            map.put("item_id", String.valueOf(itemModel.getId()));

                                            // The adapter does not update the voted flag or the
                                            // item itself. Any change after voting has to come
                                            // through votingCallBack.
                                            ItemActivity.VotingFeedback(token, map, votingCallBack);

                                            dialog.dismiss();
                                        }
                                    }).when(R.string.NAO, new Pop.Nah() {
                                @Override
                                public void clicked(DialogInterface dialog, View which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }

                        // A failed login opens LoginActivity for a result with request code 4. The
                        // caller's activity has to handle that code to retry.
                        @Override
                        public void onError(String error) {
                            ((Activity) mContext).startActivityForResult(new Intent(mContext, LoginActivity.class), 4);
                        }
                    });
                }
            });
        }

        // Tags the page with its position, for example "ENCHANTED_VIEWPAGER_POSITION2", so the
        // pager can find it with findViewWithTag.
        view.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        // add the view to the ViewPager
        container.addView(view);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public int getCount() {
        return itemModelList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged destroys all pages and rebuilds
        // them. Items after a removed one then show at their new positions.
        return POSITION_NONE;
    }

    public void removePosition(int position) {
        // Fetches the element and removes it by object, which removes the first equal element. An
        // out-of-range position throws from get before anything changes.
        itemModelList.remove(itemModelList.get(position));
        this.notifyDataSetChanged();
    }


}
