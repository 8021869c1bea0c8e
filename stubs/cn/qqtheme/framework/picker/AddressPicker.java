// Stand-in for the qqtheme WheelPicker AddressPicker (cn.qqtheme.framework.picker), which no
// registry serves: a dialog with three single-choice lists (province, city, county; tags
// "province", "city", "county") and the buttons 取消 and 确定. 确定 calls
// OnAddressPickListener.onAddressPicked with the chosen names. The data classes are plain beans
// that fastjson fills from assets/city.json.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a dialog without a title that has two buttons above three side-by-side single-choice
 * lists, filled from a province, city and county tree, and passes the three chosen names to the
 * listener when the second button is tapped. The three indexes are the shared state.
 * setSelectedItem sets them before show(). find tries an exact name first, then a prefix, and
 * falls back to 0. A click in one list stores its row, resets the lower indexes to 0, and refills
 * the lower lists through cities() and counties(), which read the current indexes and give an
 * empty list when an index is past the end. An index past the end checks no row and reports "".
 */
public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    public static class Area {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        @Override
        public String toString() {
            return areaName;
        }
    }

    public static class Province extends Area {
        private List<City> cities = new ArrayList<>();

        public List<City> getCities() {
            return cities;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        private List<County> counties = new ArrayList<>();

        public List<County> getCounties() {
            return counties;
        }

        public void setCounties(List<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private OnAddressPickListener onAddressPickListener;
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    private Dialog dialog;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    /** Names match exactly or as a prefix, so "北京" finds "北京市" and "西城" finds "西城区". */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = find(provinces, province);
        cityIndex = find(cities(), city);
        countyIndex = find(counties(), county);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onAddressPickListener != null) {
                    onAddressPickListener.onAddressPicked(nameAt(provinces, provinceIndex),
                            nameAt(cities(), cityIndex), nameAt(counties(), countyIndex));
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout lists = new LinearLayout(activity);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        final ListView provinceList = newList("province");
        final ListView cityList = newList("city");
        final ListView countyList = newList("county");
        int height = (int) (220 * activity.getResources().getDisplayMetrics().density);
        lists.addView(provinceList, new LinearLayout.LayoutParams(0, height, 1f));
        lists.addView(cityList, new LinearLayout.LayoutParams(0, height, 1f));
        lists.addView(countyList, new LinearLayout.LayoutParams(0, height, 1f));
        root.addView(lists, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        fill(provinceList, provinces, provinceIndex);
        fill(cityList, cities(), cityIndex);
        fill(countyList, counties(), countyIndex);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                countyIndex = 0;
                fill(cityList, cities(), cityIndex);
                fill(countyList, counties(), countyIndex);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                countyIndex = 0;
                fill(countyList, counties(), countyIndex);
            }
        });
        countyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countyIndex = position;
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private ListView newList(String tag) {
        ListView list = new ListView(activity);
        list.setTag(tag);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return list;
    }

    private <T extends Area> void fill(ListView list, List<T> items, int checked) {
        list.setAdapter(new ArrayAdapter<T>(activity, android.R.layout.simple_list_item_single_choice, items));
        list.clearChoices();
        if (checked < items.size()) {
            list.setItemChecked(checked, true);
            list.setSelection(checked);
        }
    }

    private List<City> cities() {
        if (provinceIndex < provinces.size()) {
            List<City> cities = provinces.get(provinceIndex).getCities();
            if (cities != null) {
                return cities;
            }
        }
        return new ArrayList<>();
    }

    private List<County> counties() {
        List<City> cities = cities();
        if (cityIndex < cities.size()) {
            List<County> counties = cities.get(cityIndex).getCounties();
            if (counties != null) {
                return counties;
            }
        }
        return new ArrayList<>();
    }

    private static String nameAt(List<? extends Area> items, int index) {
        return index < items.size() ? items.get(index).getAreaName() : "";
    }

    private static int find(List<? extends Area> items, String name) {
        if (name == null) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).getAreaName())) {
                return i;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            String itemName = items.get(i).getAreaName();
            if (itemName != null && !name.isEmpty() && itemName.startsWith(name)) {
                return i;
            }
        }
        return 0;
    }
}
