// Stand-in for AndroidPicker (com.github.gzuliyujiang), written from the app's callers (EditTaskLocaMsgFragment):
// the province / city / county picker dialog over a small address list of its own;
// confirm hands the selected entities to the listener.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.annotation.AddressMode;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * The address data is only the seven cities listed here, unlike the library's AddressPicker, which
 * by default loads a nationwide list from its assets.
 */
public class AddressPicker extends ModalDialog {
    /** Province|city|counties, one city a line. */
    private static final String[] ADDRESSES = {
            "北京市|北京市|东城区,西城区,朝阳区,海淀区",
            "上海市|上海市|黄浦区,徐汇区,浦东新区",
            "广东省|广州市|越秀区,天河区,海珠区",
            "广东省|深圳市|福田区,南山区,宝安区",
            "浙江省|杭州市|上城区,西湖区,滨江区",
            "浙江省|宁波市|海曙区,江北区,鄞州区",
            "四川省|成都市|锦江区,青羊区,武侯区",
    };
    private final LinkageWheelLayout wheelLayout;
    private OnAddressPickedListener onAddressPickedListener;
    private int addressMode = AddressMode.PROVINCE_CITY_COUNTY;

    public AddressPicker(Activity activity) {
        super(activity);
        final List<ProvinceEntity> provinces = parse();
        wheelLayout = new LinkageWheelLayout(activity);
        wheelLayout.setData(new LinkageProvider() {
            @Override
            public List<?> provideFirstData() {
                return provinces;
            }

            @Override
            public List<?> linkageSecondData(int firstIndex) {
                return provinces.get(firstIndex).getCityList();
            }

            @Override
            public List<?> linkageThirdData(int firstIndex, int secondIndex) {
                return provinces.get(firstIndex).getCityList().get(secondIndex).getCountyList();
            }
        });
        setView(wheelLayout);
    }

    private static List<ProvinceEntity> parse() {
        List<ProvinceEntity> provinces = new ArrayList<>();
        for (String line : ADDRESSES) {
            String[] parts = line.split("\\|");
            ProvinceEntity province = provinces.isEmpty() ? null : provinces.get(provinces.size() - 1);
            if (province == null || !province.getName().equals(parts[0])) {
                province = new ProvinceEntity();
                province.setName(parts[0]);
                provinces.add(province);
            }
            CityEntity city = new CityEntity();
            city.setName(parts[1]);
            for (String name : parts[2].split(",")) {
                CountyEntity county = new CountyEntity();
                county.setName(name);
                city.getCountyList().add(county);
            }
            province.getCityList().add(city);
        }
        return provinces;
    }

    public void setAddressMode(int addressMode) {
        this.addressMode = addressMode;
        getFirstWheelView().setVisibility(addressMode == AddressMode.CITY_COUNTY ? View.GONE : View.VISIBLE);
        getThirdWheelView().setVisibility(addressMode == AddressMode.PROVINCE_CITY ? View.GONE : View.VISIBLE);
    }

    public void setOnAddressPickedListener(OnAddressPickedListener onAddressPickedListener) {
        this.onAddressPickedListener = onAddressPickedListener;
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public WheelView getFirstWheelView() {
        return wheelLayout.getFirstWheelView();
    }

    public WheelView getSecondWheelView() {
        return wheelLayout.getSecondWheelView();
    }

    public WheelView getThirdWheelView() {
        return wheelLayout.getThirdWheelView();
    }

    @Override
    protected void onOk() {
        if (onAddressPickedListener != null) {
            onAddressPickedListener.onAddressPicked((ProvinceEntity) getFirstWheelView().getCurrentItem(),
                    (CityEntity) getSecondWheelView().getCurrentItem(),
                    addressMode == AddressMode.PROVINCE_CITY ? null : (CountyEntity) getThirdWheelView().getCurrentItem());
        }
    }
}
