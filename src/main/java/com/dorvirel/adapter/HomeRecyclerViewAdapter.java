/*
 * Renders a home screen as a RecyclerView list whose rows are typed sections of a HomeInfo, and
 * each entry of data.getDatas() carries a type string that picks both the row layout and the
 * binder. getItemViewType maps that string to an ITEM_ id, onCreateViewHolder inflates the
 * matching layout into one of the inner holders, and onBindViewHolder dispatches on the same
 * string to a setXData method that fills that holder. Each clickable element opens H5Activity with
 * a URL in the "link" extra. setData swaps the whole HomeInfo and redraws all rows.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.dorvirel.R;
import com.dorvirel.activity.H5Activity;
import com.dorvirel.presenter.net.bean.HomeInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct, and their numeric order means nothing to RecyclerView.
     */
    private static final int ITEM_HEAD = 0;
    private static final int ITEM_NOTICE = 1;
    private static final int ITEM_BIGIMAGE = 2;
    private static final int ITEM_IMAGELEFT = 3;
    private static final int ITEM_IMAGETOP = 4;
    private static final int ITEM_IMAGERIGHT = 5;
    private static final int ITEM_SMALLIMAGE = 6;
    private static final int ITEM_ADVIMAGE = 7;
    private static final int ITEM_GOODS = 8;
    private static final int ITEM_TITLE = 9;
    private static final int ITEM_BUTTONIMAGE = 10;

    /**
     * Used for inflating row layouts, for Glide requests and for starting H5Activity from every
     * click listener.
     */
    private Context mCtx;
    private LayoutInflater mInflater;
    /**
     * Source of all rows. It may be null, which getItemCount treats as no rows; getItemViewType
     * and onBindViewHolder then are not reached, because RecyclerView only asks about positions
     * below the count.
     */
    private HomeInfo data;

    /**
     * Keeps the context and initial model; the inflater is built once from the same context and
     * reused for every child row the list binders add.
     */
    public HomeRecyclerViewAdapter(Context context, HomeInfo data) {
        this.mCtx = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Chooses the layout and holder from the id getItemViewType produced, so the two methods must
     * agree on every type. Example: ITEM_NOTICE (1) inflates item_homenotice into a
     * NoticeViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        if (type == ITEM_HEAD) {
            // Inflated with no parent, so the root's layout_ attributes from the XML are dropped
            // and the layout manager supplies default params; the same holds for every branch
            // below.
            View view = View.inflate(mCtx, R.layout.item_home_head, null);
            return new HeadViewHolder(view);
        } else if (type == ITEM_NOTICE) {
            View view = View.inflate(mCtx, R.layout.item_homenotice, null);
            return new NoticeViewHolder(view);
        } else if (type == ITEM_BIGIMAGE) {
            View view = View.inflate(mCtx, R.layout.item_bigimage, null);
            return new BigImageViewHolder(view);
        } else if (type == ITEM_IMAGELEFT) {
            View view = View.inflate(mCtx, R.layout.item_imageleft, null);
            return new ImageLeftViewHolder(view);
        } else if (type == ITEM_IMAGETOP) {
            View view = View.inflate(mCtx, R.layout.item_imagetop, null);
            return new ImageTopViewHolder(view);
        } else if (type == ITEM_IMAGERIGHT) {
            View view = View.inflate(mCtx, R.layout.item_imageright, null);
            return new ImageRightViewHolder(view);
        } else if (type == ITEM_SMALLIMAGE) {
            View view = View.inflate(mCtx, R.layout.item_smallimage, null);
            return new SmallImageViewHolder(view);
        } else if (type == ITEM_ADVIMAGE) {
            View view = View.inflate(mCtx, R.layout.item_advimage, null);
            return new ADVImageViewHolder(view);
        } else if (type == ITEM_TITLE) {
            View view = View.inflate(mCtx, R.layout.item_title, null);
            return new TitleViewHolder(view);
        } else if (type == ITEM_GOODS) {
            View view = View.inflate(mCtx, R.layout.item_goods, null);
            return new GoodsViewHolder(view);
        } else if (type == ITEM_BUTTONIMAGE) {
            View view = View.inflate(mCtx, R.layout.item_buttonimage, null);
            return new ButtonImageViewHolder(view);
        } else {
            // Any other id lands here. The holder is still a SmallImageViewHolder, so its required
            // lookup needs a smallimage view inside item_newadd.
            View view = View.inflate(mCtx, R.layout.item_newadd, null);
            return new SmallImageViewHolder(view);
        }
    }

    /**
     * Dispatches on the same type string that getItemViewType read, so each setter's cast matches
     * the holder onCreateViewHolder built for that type. A type string matched by none of these
     * branches gets no binding call, so its SmallImageViewHolder keeps whatever child views it
     * already has.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //根据位置得到数据的Bean
        if (data.getDatas().get(position).getType().equals("headerimage")) {
            setHeadImageData(viewHolder, data.getDatas().get(position).getHeaderimage_data());
        } else if (data.getDatas().get(position).getType().equals("notice")) {
            setNoticeData(viewHolder, data.getDatas().get(position).getNotice_data());
        } else if (data.getDatas().get(position).getType().equals("bigimage")) {
            setBigImageData(viewHolder, data.getDatas().get(position).getBigimage_data());
        } else if (data.getDatas().get(position).getType().equals("imageleft")) {
            setImageLeftData(viewHolder, data.getDatas().get(position).getImageleft_data());
        } else if (data.getDatas().get(position).getType().equals("imagetop")) {
            setImageTopData(viewHolder, data.getDatas().get(position).getImagetop_data());
        } else if (data.getDatas().get(position).getType().equals("smallimage")) {
            setSmallImageData(viewHolder, data.getDatas().get(position).getSmallimage_data());
        } else if (data.getDatas().get(position).getType().equals("advimage")) {
            setADVImageData(viewHolder, data.getDatas().get(position).getAdvimage_data());
        } else if (data.getDatas().get(position).getType().equals("imageright")) {
            setImageRightData(viewHolder, data.getDatas().get(position).getImageright_data());
        } else if (data.getDatas().get(position).getType().equals("goods")) {
            setGoodsData(viewHolder, data.getDatas().get(position).getGoods_data());
        } else if (data.getDatas().get(position).getType().equals("title")) {
            setTitleData(viewHolder, data.getDatas().get(position).getTitle_data());
        } else if (data.getDatas().get(position).getType().equals("buttonimage")) {
            setButtonImageData(viewHolder, data.getDatas().get(position).getButtonimage_data());
        }
    }

    /**
     * Reads exactly indexes 0 and 1: index 0 fills and links the left image, and index 1 fills and
     * links the right. Further entries are not shown, and a list with fewer than two entries
     * throws from get. The list is final so the listeners can read the skip URL from it when
     * clicked.
     */
    private void setButtonImageData(RecyclerView.ViewHolder viewHolder, final List<HomeInfo.DatasBean.ButtonimageDataBean> button_data) {
        Glide.with(mCtx).load(button_data.get(0).getImg_url()).into(((ButtonImageViewHolder) viewHolder).imageLeft);
        Glide.with(mCtx).load(button_data.get(1).getImg_url()).into(((ButtonImageViewHolder) viewHolder).imageRight);
        ((ButtonImageViewHolder) viewHolder).imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, H5Activity.class);
                intent.putExtra("link", button_data.get(0).getSkip_url());
                mCtx.startActivity(intent);
            }
        });

        ((ButtonImageViewHolder) viewHolder).imageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, H5Activity.class);
                intent.putExtra("link", button_data.get(1).getSkip_url());
                mCtx.startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the container on every bind. removeAllViews comes first because holders are
     * recycled, and without it each rebind would append another set of rows. Each entry adds one
     * item_home_imageright child carrying its content text and image, and an empty list leaves the
     * container empty.
     */
    private void setImageRightData(final RecyclerView.ViewHolder viewHolder, List<HomeInfo.DatasBean.ImagerightDataBean> imageright_data) {
        ((ImageRightViewHolder) viewHolder).imageright.removeAllViews();
        for (int i = 0; i < imageright_data.size(); i++) {
            // Passing the container as parent with attachToRoot false lets the row's XML layout_
            // attributes apply, while addView below does the attaching.
            View view = mInflater.inflate(R.layout.item_home_imageright, ((ImageRightViewHolder) viewHolder).imageright, false);
            ImageView imageRight = (ImageView) view.findViewById(R.id.home_imageright);
            TextView textLeft = (TextView) view.findViewById(R.id.home_textleft);
            // Copied into a final local on each pass so each row's listener opens its own skip URL
            // and not another entry's.
            final HomeInfo.DatasBean.ImagerightDataBean imagerightDataBean = imageright_data.get(i);
            textLeft.setText(imagerightDataBean.getContent());
            Glide.with(mCtx).load(imagerightDataBean.getImg_url()).into(imageRight);
            ((ImageRightViewHolder) viewHolder).imageright.addView(view);
            // The listener sits on the whole inflated row, so a tap on the image or on the text
            // opens the link unless either child takes the click itself.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mCtx, H5Activity.class);
                    intent.putExtra("link", imagerightDataBean.getSkip_url());
                    mCtx.startActivity(intent);

                }
            });
        }
    }

    /**
     * Same rebuild-and-append pattern as setImageRightData, using one item_home_imagetop child per
     * entry with its image and content text, and a click on the whole child.
     */
    private void setImageTopData(final RecyclerView.ViewHolder viewHolder, List<HomeInfo.DatasBean.ImagetopDataBean> imagetop_data) {
        ((ImageTopViewHolder) viewHolder).imagetop.removeAllViews();
        for (int i = 0; i < imagetop_data.size(); i++) {
            View view = mInflater.inflate(R.layout.item_home_imagetop, ((ImageTopViewHolder) viewHolder).imagetop, false);
            ImageView imageTop = (ImageView) view.findViewById(R.id.home_imagetop);
            TextView textDown = (TextView) view.findViewById(R.id.home_textdown);
            final HomeInfo.DatasBean.ImagetopDataBean imagetopDataBean = imagetop_data.get(i);
            textDown.setText(imagetopDataBean.getContent());
            Glide.with(mCtx).load(imagetopDataBean.getImg_url()).into(imageTop);
            ((ImageTopViewHolder) viewHolder).imagetop.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, H5Activity.class);
                    intent.putExtra("link", imagetopDataBean.getSkip_url());
                    mCtx.startActivity(intent);
                }
            });

        }
    }

    /**
     * Same rebuild-and-append pattern, using one item_home_imageleft child per entry with its
     * image and content text, and a click on the whole child.
     */
    private void setImageLeftData(final RecyclerView.ViewHolder viewHolder, List<HomeInfo.DatasBean.ImageleftDataBean> imageleft_data) {
        ((ImageLeftViewHolder) viewHolder).imageleft.removeAllViews();
        for (int i = 0; i < imageleft_data.size(); i++) {
            View view = mInflater.inflate(R.layout.item_home_imageleft, ((ImageLeftViewHolder) viewHolder).imageleft, false);
            ImageView imageLeft = (ImageView) view.findViewById(R.id.home_imageleft);
            TextView textRight = (TextView) view.findViewById(R.id.home_textright);
            final HomeInfo.DatasBean.ImageleftDataBean imageleftDataBean = imageleft_data.get(i);
            textRight.setText(imageleftDataBean.getContent());
            Glide.with(mCtx).load(imageleftDataBean.getImg_url()).into(imageLeft);
            ((ImageLeftViewHolder) viewHolder).imageleft.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, H5Activity.class);
                    intent.putExtra("link", imageleftDataBean.getSkip_url());
                    mCtx.startActivity(intent);
                }
            });
        }
    }

    /**
     * Sets only the title text and a click on the whole titleview. The URL is read once at bind
     * time, and the listener keeps that string.
     */
    private void setTitleData(RecyclerView.ViewHolder viewHolder, HomeInfo.DatasBean.TitleDataBean title_data) {

        final String skip_url = title_data.getSkip_url();
        ((TitleViewHolder) viewHolder).tvTitlename.setText(title_data.getTitle());
        ((TitleViewHolder) viewHolder).titleview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, H5Activity.class);
                intent.putExtra("link", skip_url);
                mCtx.startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the goods container with one item_home_image_good child per entry: long_title goes
     * to the name text, short_title to the author text and price to the price text. Unlike the
     * other list binders, the listener is on the inner rl_goods view, not on the inflated root.
     */
    private void setGoodsData(RecyclerView.ViewHolder viewHolder, List<HomeInfo.DatasBean.GoodsDataBean> goods_data) {
        ((GoodsViewHolder) viewHolder).goods.removeAllViews();
        for (int i = 0; i < goods_data.size(); i++) {
            View view = mInflater.inflate(R.layout.item_home_image_good, ((GoodsViewHolder) viewHolder).goods, false);
            RelativeLayout rl_goods = (RelativeLayout) view.findViewById(R.id.rl_goods);
            ImageView image_good = (ImageView) view.findViewById(R.id.image_good);
            TextView tv_goodname = (TextView) view.findViewById(R.id.tv_goodname);
            TextView tv_author = (TextView) view.findViewById(R.id.tv_author);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            final HomeInfo.DatasBean.GoodsDataBean goodDataBean = goods_data.get(i);
            Glide.with(mCtx).load(goodDataBean.getImg_url()).into(image_good);
            tv_goodname.setText(goodDataBean.getLong_title());
            tv_author.setText(goodDataBean.getShort_title());
            tv_price.setText(goodDataBean.getPrice());
            ((GoodsViewHolder) viewHolder).goods.addView(view);
            rl_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, H5Activity.class);
                    intent.putExtra("link", goodDataBean.getSkip_url());
                    mCtx.startActivity(intent);
                }
            });
        }
    }

    /**
     * Collects the notice titles in list order and hands them to the MarqueeView. The click
     * callback's position indexes back into notice_data, which lines up because exactly one title
     * was added per entry in the same order.
     */
    private void setNoticeData(RecyclerView.ViewHolder viewHolder, final List<HomeInfo.DatasBean.NoticeDataBean> notice_data) {
        // A fresh list on each bind, so titles from an earlier row bound to this recycled holder
        // are not carried over.
        List<String> title = new ArrayList<String>();
        title.clear();
        for (HomeInfo.DatasBean.NoticeDataBean noticeDataBean : notice_data) {
            title.add(noticeDataBean.getTitle());
        }
        ((NoticeViewHolder) viewHolder).marqueeView.startWithList(title);
        ((NoticeViewHolder) viewHolder).marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Intent intent = new Intent(mCtx, H5Activity.class);
                intent.putExtra("link", notice_data.get(position).getSkip_url());
                mCtx.startActivity(intent);
            }
        });
    }

    /**
     * Clears the existing slides and then adds one TextSliderView per header entry, so a rebind
     * does not stack duplicate slides. Each slide fits its image and opens the entry's skip URL
     * when tapped, and it also stores that URL under "extra" in its bundle.
     */
    private void setHeadImageData(RecyclerView.ViewHolder viewHolder, List<HomeInfo.DatasBean.HeaderimageDataBean> list) {
        ((HeadViewHolder) viewHolder).slider.removeAllSliders();
        for (HomeInfo.DatasBean.HeaderimageDataBean headerimageDataBean : list) {
            // skip_url is the link the slider click opens.
            final String skip_url = headerimageDataBean.getSkip_url();
            TextSliderView textSliderView = new TextSliderView(mCtx);
            textSliderView
                    .image(headerimageDataBean.getImg_url())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            Intent intent = new Intent(mCtx, H5Activity.class);
                            intent.putExtra("link", skip_url);
                            mCtx.startActivity(intent);
                        }
                    });

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", headerimageDataBean.getSkip_url());
            ((HeadViewHolder) viewHolder).slider.addSlider(textSliderView);
        }
    }

    /**
     * Reads exactly indexes 0, 1 and 2 and maps them in order to the left, middle and right images
     * and their links. Entries past the third are not shown, and fewer than three throws from get.
     */
    private void setADVImageData(RecyclerView.ViewHolder viewHolder, final List<HomeInfo.DatasBean.AdvimageDataBean> advimage_data) {
        Glide.with(mCtx).load(advimage_data.get(0).getImg_url()).into(((ADVImageViewHolder) viewHolder).advImageLeft);
        Glide.with(mCtx).load(advimage_data.get(1).getImg_url()).into(((ADVImageViewHolder) viewHolder).advImageMid);
        Glide.with(mCtx).load(advimage_data.get(2).getImg_url()).into(((ADVImageViewHolder) viewHolder).advImageRight);
        ((ADVImageViewHolder) viewHolder).advImageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, H5Activity.class);
                intent.putExtra("link", advimage_data.get(0).getSkip_url());
                mCtx.startActivity(intent);
            }
        });

        ((ADVImageViewHolder) viewHolder).advImageMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, H5Activity.class);
                intent.putExtra("link", advimage_data.get(1).getSkip_url());
                mCtx.startActivity(intent);
            }
        });

        ((ADVImageViewHolder) viewHolder).advImageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, H5Activity.class);
                intent.putExtra("link", advimage_data.get(2).getSkip_url());
                mCtx.startActivity(intent);
            }
        });
    }

    /**
     * Same rebuild-and-append pattern as the other list binders, with one item_home_image_small
     * child per entry. Here the listener is on the ImageView itself, not on the inflated root.
     */
    private void setSmallImageData(final RecyclerView.ViewHolder viewHolder, List<HomeInfo.DatasBean.SmallimageDataBean> smallimage_data) {
        ((SmallImageViewHolder) viewHolder).smallimage.removeAllViews();
        for (int i = 0; i < smallimage_data.size(); i++) {
            View view = mInflater.inflate(R.layout.item_home_image_small, ((SmallImageViewHolder) viewHolder).smallimage, false);
            ImageView imageLittle = (ImageView) view.findViewById(R.id.image_small);
            final HomeInfo.DatasBean.SmallimageDataBean smallimageDataBean = smallimage_data.get(i);
            Glide.with(mCtx).load(smallimage_data.get(i).getImg_url()).into(imageLittle);
            ((SmallImageViewHolder) viewHolder).smallimage.addView(view);
            imageLittle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, H5Activity.class);
                    intent.putExtra("link", smallimageDataBean.getSkip_url());
                    mCtx.startActivity(intent);
                }
            });
        }
    }

    /**
     * Same rebuild-and-append pattern, with one item_home_image_big child per entry, and the
     * listener is on the ImageView inside each child.
     */
    private void setBigImageData(final RecyclerView.ViewHolder viewHolder, List<HomeInfo.DatasBean.BigimageDataBean> bigimage_data) {
        ((BigImageViewHolder) viewHolder).bigimage.removeAllViews();
        for (int i = 0; i < bigimage_data.size(); i++) {
            View view = mInflater.inflate(R.layout.item_home_image_big, ((BigImageViewHolder) viewHolder).bigimage, false);
            ImageView imageBig = (ImageView) view.findViewById(R.id.image_big);
            final HomeInfo.DatasBean.BigimageDataBean bigimageDataBean = bigimage_data.get(i);
            Glide.with(mCtx).load(bigimageDataBean.getImg_url()).into(imageBig);
            ((BigImageViewHolder) viewHolder).bigimage.addView(view);
            imageBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mCtx, H5Activity.class);
                    intent.putExtra("link", bigimageDataBean.getSkip_url());
                    mCtx.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holder for the header slider. Setup that does not depend on data runs once here, not on
     * every bind: the accordion transition, the custom_indicator from the same item view as page
     * indicator, and setDuration(2000), which the library reads in milliseconds.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.home_slider)
        SliderLayout slider;

        HeadViewHolder(View itemView) {
            super(itemView);
            // Injection must run before the slider calls below, since it is what fills slider.
            ButterKnife.inject(this, itemView);
            slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            slider.setCustomIndicator((PagerIndicator) itemView.findViewById(R.id.custom_indicator));
            slider.setDuration(2000);

        }
    }

    /**
     * The more_notice link is fixed, so it is wired once here instead of in setNoticeData, which
     * binds only the per-row notices.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.more_notice)
        TextView moreNotice;
        @InjectView(R.id.marqueeView)
        MarqueeView marqueeView;

        NoticeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            moreNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, H5Activity.class);
                    intent.putExtra("link", "http://www.shop.example/wap/tmpl/notice_list.html");
                    mCtx.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holds only the LinearLayout that setBigImageData empties and refills on every bind.
     */
    class BigImageViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.bigimage)
        LinearLayout bigimage;

        BigImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds only the LinearLayout that setImageLeftData empties and refills on every bind.
     */
    class ImageLeftViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.imageleft)
        LinearLayout imageleft;

        ImageLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds only the LinearLayout that setImageTopData empties and refills on every bind.
     */
    class ImageTopViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.imagetop)
        LinearLayout imagetop;

        ImageTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds only the LinearLayout that setImageRightData empties and refills on every bind.
     */
    class ImageRightViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.imageright)
        LinearLayout imageright;

        ImageRightViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds only the LinearLayout that setSmallImageData empties and refills. It is also the
     * holder built for any view-type id that onCreateViewHolder does not list.
     */
    class SmallImageViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.smallimage)
        LinearLayout smallimage;

        SmallImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Three fixed image slots that setADVImageData fills by index 0, 1 and 2.
     */
    class ADVImageViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.advimage_left)
        ImageView advImageLeft;
        @InjectView(R.id.advimage_mid)
        ImageView advImageMid;
        @InjectView(R.id.advimage_right)
        ImageView advImageRight;

        ADVImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds only the LinearLayout that setGoodsData empties and refills on every bind.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.ll_goods)
        LinearLayout goods;

        GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
    class TitleViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_titleimage)
        ImageView tvTitleimage;
        @InjectView(R.id.right_allow)
        ImageView rightAllow;
        @InjectView(R.id.tv_titlename)
        TextView tvTitlename;
        @InjectView(R.id.titleview)
        RelativeLayout titleview;

        TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
    /**
     * Two fixed image slots that setButtonImageData fills by index 0 and 1.
     */
    class ButtonImageViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.image_left)
        ImageView imageLeft;
        @InjectView(R.id.image_right)
        ImageView imageRight;

        ButtonImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Returns 0 when data is null, when its list is null or when the list is empty, and otherwise
     * the list size. That count bounds the positions RecyclerView passes to getItemViewType and
     * onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        Log.e("getItemCount", "");
        if (data != null && data.getDatas() != null && data.getDatas().size() > 0) {
            return data.getDatas().size();
        }
        return 0;
    }

    /**
     * Maps the row's type string to an ITEM_ id. The order of the checks does not matter because
     * the strings are distinct. Any unmatched string falls back to ITEM_SMALLIMAGE, so it gets a
     * SmallImageViewHolder over item_smallimage and never reaches the item_newadd branch. Example:
     * type "goods" yields 8, which onCreateViewHolder turns into a GoodsViewHolder over
     * item_goods.
     */
    @Override
    public int getItemViewType(int position) {
        Log.e("getItemViewType", "");
        return (data.getDatas().get(position).getType().equals("headerimage") ? ITEM_HEAD :
                data.getDatas().get(position).getType().equals("notice") ? ITEM_NOTICE :
                        data.getDatas().get(position).getType().equals("title") ? ITEM_TITLE :
                                data.getDatas().get(position).getType().equals("bigimage") ? ITEM_BIGIMAGE :
                                        data.getDatas().get(position).getType().equals("imageleft") ? ITEM_IMAGELEFT :
                                                data.getDatas().get(position).getType().equals("imagetop") ? ITEM_IMAGETOP :
                                                        data.getDatas().get(position).getType().equals("smallimage") ? ITEM_SMALLIMAGE :
                                                                data.getDatas().get(position).getType().equals("advimage") ? ITEM_ADVIMAGE :

                                                                        data.getDatas().get(position).getType().equals("imageright") ? ITEM_IMAGERIGHT :
                                                                                data.getDatas().get(position).getType().equals("goods") ? ITEM_GOODS :
                                                                                        data.getDatas().get(position).getType().equals("buttonimage") ? ITEM_BUTTONIMAGE : ITEM_SMALLIMAGE);
    }

    //填充新数据
    public void setData(HomeInfo data) {
        // The new model may be null, which getItemCount reports as zero rows. notifyDataSetChanged
        // makes RecyclerView requery the count and types and rebind every visible row.
        this.data = data;
        notifyDataSetChanged();
    }
}
