/*
 * Builds the fixed list of photo filters that the photo module offers. A single method creates
 * Filter beans, and each one pairs an id, a string resource for its label, a filter effect object
 * and a pro flag. Entries are appended one after another, so the returned list keeps exactly that
 * add order, and list position and id are independent of each other. The first eighteen entries
 * get the pro flag false and the remaining thirty get it true. Nothing is kept between calls, so
 * every call returns new Filter objects holding new effect instances that belong to the caller.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.AmaroFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.BrannanFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.EarlybirdFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F01Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F03Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F04Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F05Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F06Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F07Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F09Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F10Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F12Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F13Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F14Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F16Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F17Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F19Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F20Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F21Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F23Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F24Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F25Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F26Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F27Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F28Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F29Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F30Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F31Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F32Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F34Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F35Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F36Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.F37Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.HefeFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.HudsonFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.InkwellFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.LomofiFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.LordKelvinFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.NashvilleFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.NormalFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.OnssFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.RiseFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.SierraFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.SutroFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.ToasterFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.ValenciaFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.WaldenFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.XproIIFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no fields, so any instance gives the same result and calls cannot affect one
 * another.
 */
public class FilterModel{

    /**
     * 创建数据
     */
    public List<Filter> createFilters() {
        // The list ends up with 48 entries, all added in this method. Code that reads the list by
        // index depends on this add order, and code that matches filters by id depends on the
        // offsets below. Inserting a block in the middle therefore shifts every later position but
        // leaves every id unchanged.
        List<Filter> mFilterList = new ArrayList<>();

        // Each id is Long.MAX_VALUE minus a small offset, so the value stays positive and the
        // subtraction cannot overflow. For this first entry the offset is 1, which gives
        // 9223372036854775806. All offsets in the list are distinct, which keeps ids unique, so a
        // new entry needs an offset that no other block uses.
        Filter filter1 = new Filter();
        filter1.setFilterId(Long.MAX_VALUE-1);
        filter1.setName(R.string.filter_normal);
        filter1.setFilterFilter(new NormalFilter());
        filter1.setPro(false);
        mFilterList.add(filter1);

        // The local names filter1, filter3, filter5 and so on do not follow list order. Only the
        // sequence of add calls decides position, so amaro lands at index 1 with offset 2.
        Filter filter3 = new Filter();
        filter3.setFilterId(Long.MAX_VALUE-2);
        filter3.setName(R.string.filter_amaro);
        filter3.setFilterFilter(new AmaroFilter());
        filter3.setPro(false);
        mFilterList.add(filter3);

        Filter filter5 = new Filter();
        filter5.setFilterId(Long.MAX_VALUE-3);
        filter5.setName(R.string.filter_rise);
        filter5.setFilterFilter(new RiseFilter());
        filter5.setPro(false);
        mFilterList.add(filter5);

        Filter filter6 = new Filter();
        filter6.setFilterId(Long.MAX_VALUE-4);
        filter6.setName(R.string.filter_hudson);
        filter6.setFilterFilter(new HudsonFilter());
        filter6.setPro(false);
        mFilterList.add(filter6);

        Filter filter8 = new Filter();
        filter8.setFilterId(Long.MAX_VALUE-5);
        filter8.setName(R.string.filter_xproii);
        filter8.setFilterFilter(new XproIIFilter());
        filter8.setPro(false);
        mFilterList.add(filter8);

        // For the non-pro entries the offset rises by exactly one per entry, from 1 through 18.
        // Sierra therefore sits at index 5 with offset 6, which is its index plus one.
        Filter filter7 = new Filter();
        filter7.setFilterId(Long.MAX_VALUE-6);
        filter7.setName(R.string.filter_sierra);
        filter7.setFilterFilter(new SierraFilter());
        filter7.setPro(false);
        mFilterList.add(filter7);

        Filter filter2 = new Filter();
        filter2.setFilterId(Long.MAX_VALUE-7);
        filter2.setName(R.string.filter_lomo);
        filter2.setFilterFilter(new LomofiFilter());
        filter2.setPro(false);
        mFilterList.add(filter2);

        Filter filter10 = new Filter();
        filter10.setFilterId(Long.MAX_VALUE-8);
        filter10.setName(R.string.filter_earlybird);
        filter10.setFilterFilter(new EarlybirdFilter());
        filter10.setPro(false);
        mFilterList.add(filter10);

        Filter filter4 = new Filter();
        filter4.setFilterId(Long.MAX_VALUE-9);
        filter4.setName(R.string.filter_sutro);
        filter4.setFilterFilter(new SutroFilter());
        filter4.setPro(false);
        mFilterList.add(filter4);

        // Each block has to end with add. A Filter that is built and given its fields but never
        // added is simply absent from the returned list, and nothing reports it.
        Filter filter11 = new Filter();
        filter11.setFilterId(Long.MAX_VALUE-10);
        filter11.setName(R.string.filter_toaster);
        filter11.setFilterFilter(new ToasterFilter());
        filter11.setPro(false);
        mFilterList.add(filter11);

        Filter filter14 = new Filter();
        filter14.setFilterId(Long.MAX_VALUE-11);
        filter14.setName(R.string.filter_brannan);
        filter14.setFilterFilter(new BrannanFilter());
        filter14.setPro(false);
        mFilterList.add(filter14);

        Filter filter9 = new Filter();
        filter9.setFilterId(Long.MAX_VALUE-12);
        filter9.setName(R.string.filter_inkwell);
        filter9.setFilterFilter(new InkwellFilter());
        filter9.setPro(false);
        mFilterList.add(filter9);

        Filter filter15 = new Filter();
        filter15.setFilterId(Long.MAX_VALUE-13);
        filter15.setName(R.string.filter_walden);
        filter15.setFilterFilter(new WaldenFilter());
        filter15.setPro(false);
        mFilterList.add(filter15);

        Filter filter12 = new Filter();
        filter12.setFilterId(Long.MAX_VALUE-14);
        filter12.setName(R.string.filter_hefe);
        filter12.setFilterFilter(new HefeFilter());
        filter12.setPro(false);
        mFilterList.add(filter12);

        Filter filter16 = new Filter();
        filter16.setFilterId(Long.MAX_VALUE-15);
        filter16.setName(R.string.filter_valencia);
        filter16.setFilterFilter(new ValenciaFilter());
        filter16.setPro(false);
        mFilterList.add(filter16);

        Filter filter13 = new Filter();
        filter13.setFilterId(Long.MAX_VALUE-16);
        filter13.setName(R.string.filter_nashville);
        filter13.setFilterFilter(new NashvilleFilter());
        filter13.setPro(false);
        mFilterList.add(filter13);

        // The label resource is filter_1977 while the effect class is OnssFilter. Label and effect
        // are tied together only inside this block, so editing one side alone changes the pairing.
        Filter filter17 = new Filter();
        filter17.setFilterId(Long.MAX_VALUE-17);
        filter17.setName(R.string.filter_1977);
        filter17.setFilterFilter(new OnssFilter());
        filter17.setPro(false);
        mFilterList.add(filter17);

        // Lord Kelvin is the last entry created with the pro flag false. Every block after it sets
        // the flag true.
        Filter filter18 = new Filter();
        filter18.setFilterId(Long.MAX_VALUE-18);
        filter18.setName(R.string.filter_lordkelvin);
        filter18.setFilterFilter(new LordKelvinFilter());
        filter18.setPro(false);
        mFilterList.add(filter18);

        // Pro labels run from filter_01 to filter_30 in list order, while the effect classes keep
        // their own numbering. The two sequences drift apart right away: the next block pairs
        // filter_02 with F03Filter.
        Filter filter28 = new Filter();
        filter28.setFilterId(Long.MAX_VALUE-19);
        filter28.setName(R.string.filter_01);
        filter28.setFilterFilter(new F01Filter());
        filter28.setPro(true);
        mFilterList.add(filter28);

        // Offset 20 is skipped, jumping from 19 to 21. For the pro entries the offset usually
        // equals the number in the class name plus 18, here 3 + 18 = 21. The unused offsets 20,
        // 26, 29, 33, 36 and 40 fall where the class numbers 2, 8, 11, 15, 18 and 22 are missing
        // from this list.
        Filter filter20 = new Filter();
        filter20.setFilterId(Long.MAX_VALUE-21);
        filter20.setName(R.string.filter_02);
        filter20.setFilterFilter(new F03Filter());
        filter20.setPro(true);
        mFilterList.add(filter20);

        Filter filter21 = new Filter();
        filter21.setFilterId(Long.MAX_VALUE-22);
        filter21.setName(R.string.filter_03);
        filter21.setFilterFilter(new F04Filter());
        filter21.setPro(true);
        mFilterList.add(filter21);


        // Every block sets all four properties on a freshly constructed Filter before adding it,
        // so no value carries over from one entry to the next.
        Filter filter22 = new Filter();
        filter22.setFilterId(Long.MAX_VALUE-23);
        filter22.setName(R.string.filter_04);
        filter22.setFilterFilter(new F05Filter());
        filter22.setPro(true);
        mFilterList.add(filter22);

        Filter filter23 = new Filter();
        filter23.setFilterId(Long.MAX_VALUE-24);
        filter23.setName(R.string.filter_05);
        filter23.setFilterFilter(new F06Filter());
        filter23.setPro(true);
        mFilterList.add(filter23);

        Filter filter24 = new Filter();
        filter24.setFilterId(Long.MAX_VALUE-25);
        filter24.setName(R.string.filter_06);
        filter24.setFilterFilter(new F07Filter());
        filter24.setPro(true);
        mFilterList.add(filter24);



        // Offset 26 is unused, going from 25 to 27 in step with the jump from F07Filter to
        // F09Filter.
        Filter filter25 = new Filter();
        filter25.setFilterId(Long.MAX_VALUE-27);
        filter25.setName(R.string.filter_07);
        filter25.setFilterFilter(new F09Filter());
        filter25.setPro(true);
        mFilterList.add(filter25);

        Filter filter26 = new Filter();
        filter26.setFilterId(Long.MAX_VALUE-28);
        filter26.setName(R.string.filter_08);
        filter26.setFilterFilter(new F10Filter());
        filter26.setPro(true);
        mFilterList.add(filter26);

        Filter filter27 = new Filter();
        filter27.setFilterId(Long.MAX_VALUE-30);
        filter27.setName(R.string.filter_09);
        filter27.setFilterFilter(new F12Filter());
        filter27.setPro(true);
        mFilterList.add(filter27);

        Filter filter19 = new Filter();
        filter19.setFilterId(Long.MAX_VALUE-31);
        filter19.setName(R.string.filter_10);
        filter19.setFilterFilter(new F13Filter());
        filter19.setPro(true);
        mFilterList.add(filter19);

        Filter filter29 = new Filter();
        filter29.setFilterId(Long.MAX_VALUE-32);
        filter29.setName(R.string.filter_11);
        filter29.setFilterFilter(new F14Filter());
        filter29.setPro(true);
        mFilterList.add(filter29);

        // Offsets jump from 32 to 35. Offset 34 is used further down for F16Filter, and no entry
        // uses 33.
        Filter filter30 = new Filter();
        filter30.setFilterId(Long.MAX_VALUE-35);
        filter30.setName(R.string.filter_12);
        filter30.setFilterFilter(new F17Filter());
        filter30.setPro(true);
        mFilterList.add(filter30);

        Filter filter31 = new Filter();
        filter31.setFilterId(Long.MAX_VALUE-37);
        filter31.setName(R.string.filter_13);
        filter31.setFilterFilter(new F19Filter());
        filter31.setPro(true);
        mFilterList.add(filter31);

        Filter filter32 = new Filter();
        filter32.setFilterId(Long.MAX_VALUE - 38);
        filter32.setName(R.string.filter_14);
        filter32.setFilterFilter(new F20Filter());
        filter32.setPro(true);
        mFilterList.add(filter32);

        Filter filter33 = new Filter();
        filter33.setFilterId(Long.MAX_VALUE - 39);
        filter33.setName(R.string.filter_15);
        filter33.setFilterFilter(new F21Filter());
        filter33.setPro(true);
        mFilterList.add(filter33);

        Filter filter34 = new Filter();
        filter34.setFilterId(Long.MAX_VALUE - 41);
        filter34.setName(R.string.filter_16);
        filter34.setFilterFilter(new F23Filter());
        filter34.setPro(true);
        mFilterList.add(filter34);

        Filter filter35 = new Filter();
        filter35.setFilterId(Long.MAX_VALUE - 42);
        filter35.setName(R.string.filter_17);
        filter35.setFilterFilter(new F24Filter());
        filter35.setPro(true);
        mFilterList.add(filter35);

        Filter filter36 = new Filter();
        filter36.setFilterId(Long.MAX_VALUE - 43);
        filter36.setName(R.string.filter_18);
        filter36.setFilterFilter(new F25Filter());
        filter36.setPro(true);
        mFilterList.add(filter36);

        Filter filter37 = new Filter();
        filter37.setFilterId(Long.MAX_VALUE - 44);
        filter37.setName(R.string.filter_19);
        filter37.setFilterFilter(new F26Filter());
        filter37.setPro(true);
        mFilterList.add(filter37);

        Filter filter38 = new Filter();
        filter38.setFilterId(Long.MAX_VALUE - 45);
        filter38.setName(R.string.filter_20);
        filter38.setFilterFilter(new F27Filter());
        filter38.setPro(true);
        mFilterList.add(filter38);

        Filter filter39 = new Filter();
        filter39.setFilterId(Long.MAX_VALUE - 46);
        filter39.setName(R.string.filter_21);
        filter39.setFilterFilter(new F28Filter());
        filter39.setPro(true);
        mFilterList.add(filter39);

        Filter filter44 = new Filter();
        filter44.setFilterId(Long.MAX_VALUE - 48);
        filter44.setName(R.string.filter_22);
        filter44.setFilterFilter(new F30Filter());
        filter44.setPro(true);
        mFilterList.add(filter44);

        // From here on the list no longer follows offset order: the offsets run 52, 34, 54, 47,
        // 49, 50, 51, 55. Sorting by id would therefore give a different order than the list
        // itself.
        Filter filter45 = new Filter();
        filter45.setFilterId(Long.MAX_VALUE - 52);
        filter45.setName(R.string.filter_23);
        filter45.setFilterFilter(new F34Filter());
        filter45.setPro(true);
        mFilterList.add(filter45);

        // F16Filter comes after F34Filter in the list but keeps offset 34, which is 16 + 18. Its
        // id is therefore larger than the ids of the entries on either side of it.
        Filter filter46 = new Filter();
        filter46.setFilterId(Long.MAX_VALUE - 34);
        filter46.setName(R.string.filter_24);
        filter46.setFilterFilter(new F16Filter());
        filter46.setPro(true);
        mFilterList.add(filter46);

        // F36Filter takes offset 54, which is 36 + 18, and is placed before F29Filter, whose
        // offset is 47.
        Filter filter47 = new Filter();
        filter47.setFilterId(Long.MAX_VALUE - 54);
        filter47.setName(R.string.filter_25);
        filter47.setFilterFilter(new F36Filter());
        filter47.setPro(true);
        mFilterList.add(filter47);

        // F29Filter, F31Filter and F32Filter follow with offsets 47, 49 and 50. These are smaller
        // offsets than the entry before them, so their ids are larger.
        Filter filter43 = new Filter();
        filter43.setFilterId(Long.MAX_VALUE - 47);
        filter43.setName(R.string.filter_26);
        filter43.setFilterFilter(new F29Filter());
        filter43.setPro(true);
        mFilterList.add(filter43);

        Filter filter40 = new Filter();
        filter40.setFilterId(Long.MAX_VALUE - 49);
        filter40.setName(R.string.filter_27);
        filter40.setFilterFilter(new F31Filter());
        filter40.setPro(true);
        mFilterList.add(filter40);

        Filter filter41 = new Filter();
        filter41.setFilterId(Long.MAX_VALUE - 50);
        filter41.setName(R.string.filter_28);
        filter41.setFilterFilter(new F32Filter());
        filter41.setPro(true);
        mFilterList.add(filter41);

        Filter filter42 = new Filter();
        filter42.setFilterId(Long.MAX_VALUE - 51);
        filter42.setName(R.string.filter_29);
        filter42.setFilterFilter(new F35Filter());
        filter42.setPro(true);
        mFilterList.add(filter42);

        // The last entry takes offset 55, the largest used anywhere. That gives the smallest id in
        // the list, Long.MAX_VALUE minus 55.
        Filter filter48 = new Filter();
        filter48.setFilterId(Long.MAX_VALUE - 55);
        filter48.setName(R.string.filter_30);
        filter48.setFilterFilter(new F37Filter());
        filter48.setPro(true);
        mFilterList.add(filter48);

        // The result is a plain ArrayList built fresh on each call, so a caller may reorder, trim
        // or extend it without changing what later calls return.
        return mFilterList;
    }



}
