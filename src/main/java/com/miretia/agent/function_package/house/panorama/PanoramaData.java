/*
 * Holds one panorama draft as a list of String[] rows whose first element is a numeric type code,
 * along with the draft's pano id, status, view link and a list of removed rows. getType turns a
 * room title into that code: BASE_INFO or OTHER_INFO in the 0x0f00 bits, the room's table code in
 * the 0x00f0 bits, and the title's trailing number minus one in the low bits. The query, removal
 * and sort methods parse that code and mask out one of these fields. setmContext must be called
 * before saving, loading or judgeSaveAble, because they use the Context for SharedPreferences and
 * messages.
 */
package com.miretia.agent.function_package.house.panorama;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.function_package.base.BaseData;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PanoramaData extends BaseData<String> {
    /**
     * Builds the storage directory at once, so savaAble and dirPath are already set when
     * judgeSaveAble or getDirPath first runs.
     */
    protected PanoramaData(String dataType) {
        super(dataType);
        createPath();
    }

    // 全景图保存草稿常量Key
    public final static String SP_KEY = "panorama";
    public final static String TEMP_KEY = "tempKey";    // 组装存储的key
    public final static String UPLOAD_KEY = "uploadKey";    // 发布后的key
    /**
     * Key the activity passes to getClassByKey to fetch the shared instance for one house.
     */
    public final static Class panoramaDataClass = PanoramaData.class;


    // 全景图基础类型
    public final static int BASE_INFO = 0x0100;
    /**
     * Both kinds live in the 0x0f00 bits that removeSelectData masks; names found in menuBaseOther
     * get OTHER_INFO and all other tables get BASE_INFO.
     */
    public final static int OTHER_INFO = 0x0200;

    // 全景图状态
    public final static int NORMAL_STATUS = 0x0400;     // 正常状态
    public final static int CHANGE_STATUS = 0x0800;     // 修改状态

    // 标签类型
    // 普通房间，客厅，卫生间，室外，
    public final static String[][] menuBaseAllRoom = {
            {"16", "主卧"},
            {"32", "次卧"},
            {"48", "老人房"},
            {"64", "儿童房"},
            {"80", "书房"}};

    /**
     * Like the table above, each row pairs a code that fits the 0x00f0 bits with a name that
     * getType searches for inside a title, leaving the low four bits free for the room's number.
     */
    public final static String[][] menuBaseHall = {
            {"96", "餐厅"},
            {"112", "客厅"}};

    public final static String[][] menuBaseToilet = {
            {"128", "主卫"},
            {"144", "客卫"}};

    public final static String[][] menuBaseOther = {
            {"16", "厨房"},
            {"32", "厨房操作阳台"},
            {"48", "玄关"},
            {"64", "阳台"},
            {"80", "过道"},
            {"96", "楼梯"},
            {"112", "车库"},
            {"128", "花园"},
            {"144", "屋顶阁楼"},
            {"160", "衣帽间"},
            {"176", "宠物间"},
            {"192", "储物间"}};

    /**
     * The data type is appended to this path, so each draft key gets its own folder.
     */
    private final String panoramaPath = "/agency_im/agent_swqj/";
    private String dirPath;
    /**
     * Stays -1 until createPath finds or creates the directory, then becomes 0; judgeSaveAble
     * refuses to save while it is -1.
     */
    private int savaAble = -1;

    private Context mContext;

    private String panoId;      // 创建全景图后返回的panoId
    private String panoLookUrl; // 浏览全景图的链接
    /**
     * The activity reads 1 (with a non-empty panoId) as submitted and 2 as cleared; any other
     * value leaves its tab choice unchanged.
     */
    private int status = 0;     // 当前全景图的状态
    private int baseId;         // 临时编号
    private List<Map<String, Object>> serviceDataList;  // 查看360服务的数据
    /**
     * Created lazily by addDel, de-duplicated on element 2, and drained by getDelTypeList.
     */
    private List<String[]> delList;    // 待删除的数据

    // 设置Context
    public void setmContext(Context mContext) {
        setmContext(mContext, 0);
    }

    /**
     * Reloads from SharedPreferences when nothing is held in memory or when isReload is 1; if
     * nothing is stored, the current rows are kept rather than cleared.
     */
    public void setmContext(Context context, int isReload) {
        this.mContext = context;
        if (isEmpty() || 1 == isReload) {
            List<String[]> data = getDataFromLocal();
            if (null != data) {
                clearData();
                addDataList(data);
            }
        }
    }

    // 设置全景图ID
    public void setPanoId(String panoId) {
        this.panoId = panoId;
    }

    // 获取全景图ID
    public String getPanoId() {
        return panoId;
    }

    // 设置全景图状态
    public void setStatus(int status) {
        this.status = status;
    }

    // 获取全景图状态
    public int getStatus() {
        return status;
    }

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    // 获取全景图浏览地址页
    public String getPanoLookUrl() {
        return panoLookUrl;
    }

    // 设置全景图浏览地址页
    public void setPanoLookUrl(String panoLookUrl) {
        this.panoLookUrl = panoLookUrl;
    }

    // 设置列表服务数据
    public void setServiceDataList(List<Map<String, Object>> serviceDataList) {
        this.serviceDataList = serviceDataList;
    }

    // 获取全景服务（查看360）中拍摄的地点，名称
    public String getServiceDataName(int panoId) {
        // Returns the room_type of the first entry whose id equals panoId, or null when no entry
        // matches.
        if (null == serviceDataList || 0 == serviceDataList.size()) return null;

        for (int i = 0; i < serviceDataList.size(); i++) {
            // The cast needs the id value to be a Double, otherwise it throws ClassCastException.
            double mapId = (double) serviceDataList.get(i).get("id");
            if (mapId == panoId) return (String) serviceDataList.get(i).get("room_type");
        }
        return null;
    }

    // 判断查看360服务数据是否为空
    public boolean serviceDataIsEmpty() {
        return null == serviceDataList || 0 == serviceDataList.size();
    }

    public int getServiceDataNum() {
        return null == serviceDataList ? 0 : serviceDataList.size();
    }

    // 创建文件存储路径
    public String getDirPath() {
        // Retries the directory creation on each call until one attempt succeeds.
        if (TextUtils.isEmpty(dirPath)) createPath();
        return dirPath;
    }

    /**
     * With external storage mounted the folder goes under its root; otherwise the same path is
     * used from the filesystem root. dirPath and savaAble are set only if the folder exists or
     * mkdirs succeeds, so a failure leaves dirPath null and savaAble at -1.
     */
    private void createPath() {
        // 判断SD卡是否已挂载
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String sdcardPath = Environment.getExternalStorageDirectory().getPath();
            File dirFile = new File(sdcardPath + panoramaPath + getDataType());

            if (!dirFile.exists()) {
                if (dirFile.mkdirs()) {
                    dirPath = dirFile.getPath();
                    savaAble = 0;
                }
            } else {
                dirPath = dirFile.getPath();
                savaAble = 0;
            }
        } else {
            File dirFile = new File(panoramaPath + getDataType());

            if (!dirFile.exists()) {
                if (dirFile.mkdirs()) {
                    dirPath = dirFile.getPath();
                    savaAble = 0;
                }
            } else {
                dirPath = dirFile.getPath();
                savaAble = 0;
            }
        }
    }

    // 判断是否可写入
    public boolean judgeSaveAble() {
        if (-1 == savaAble) {
            PromptHelperB.displayMessage(mContext, "无法访问本地数据");
            return false;
        } else {
            // getAvailableSize returns -1 when storage is not mounted, so that case also fails
            // this check.
            if (1 > getAvailableSize()) {
                PromptHelperB.displayMessage(mContext, "手机内存不足，无法操作");
                return false;
            } else {
                return true;
            }
        }
    }

    // 获取sd卡的可用空间大小，单位mb
    private long getAvailableSize() {
        // Block size times free blocks, divided twice by 1024; for example 4096-byte blocks × 512
        // free blocks gives 2 MB.
        long availableSize = -1;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // 获取每个block的byte大小
            long blockSize = statFs.getBlockSize();
            // 获取可用的block数量
            availableSize = statFs.getAvailableBlocks();
            // 转换成mb为单位
            availableSize = blockSize * availableSize / 1024 / 1024;
        }
        return availableSize;
    }

    // 将删除元素的信息全部保存起来
    public void addDel(String[] del) {
        if (null == delList) {
            delList = new ArrayList<>();
            delList.add(del);
        } else {
            for (int i = 0; i < delList.size(); i++) {
                // The first list is created holding the item without any check; after that, an
                // item whose element 2 matches a stored one is ignored.
                if (del[2].equals(delList.get(i)[2])) return;
            }
            delList.add(del);
        }
    }

    // 获取需要删除的信息总和
    public List<String[]> getDelList() {
        return delList;
    }

    /**
     * Moves at most saveNum rows whose room code equals saveType out of delList and returns them,
     * lowest codes first.
     */
    public List<String[]> getDelTypeList(int saveType, int saveNum) {
        List<String[]> dataList = new ArrayList<>();
        if (null == delList || 0 == delList.size()) return dataList;
        // Sorting first means the rows taken are the lowest-coded ones. For example, with saveType
        // 32, saveNum 1 and stored rows "290" and "289", only "289" is returned and "290" stays in
        // delList.
        delList = sortData(delList);

        for (int i = 0; i < delList.size(); i++) {
            try {
                // Rows whose code does not parse are skipped and stay in delList.
                int type = Integer.parseInt(delList.get(i)[0]) & 0x00f0;
                if (saveType == type && saveNum > dataList.size()) {
                    dataList.add(delList.get(i));
                    delList.remove(i);
                    // Steps back after a removal so the row that shifted into slot i is not
                    // skipped.
                    i--;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    // 获取信息项的保存的data，传入信息项的标记值
    public List<String[]> getItemData(int itemSign) {
        // Keeps rows whose code shares any bit with itemSign; for example, BASE_INFO (0x100)
        // matches 289 but not 528.
        List<String[]> dataList = getDataList();
        // Returns null rather than an empty list when there is no data.
        if (null == dataList || 0 == dataList.size()) return null;

        List<String[]> itemList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            String type = dataList.get(i)[0];
            try {
                int tag = Integer.parseInt(type);
                if ((tag & itemSign) != 0) itemList.add(dataList.get(i));
            } catch (NumberFormatException e) {
                continue;
            }
        }
        return itemList;
    }

    // 获取基础信息中类型在(startTypeNum, endTypeNum]区间内的数据
    public List<String[]> getItemTypeData(int startTypeNum, int endTypeNum) {
        // Only BASE_INFO rows are considered. The range is open at the start, so the call (16, 48)
        // keeps codes 32 and 48 but not 16.
        List<String[]> allData = getItemData(BASE_INFO);
        if (null == allData || 0 == allData.size()) return null;

        List<String[]> itemTypeList = new ArrayList<>();
        for (int i = 0; i < allData.size(); i++) {
            String temp = allData.get(i)[0];
            try {
                int type = Integer.parseInt(temp);
                type &= 0x00f0;
                if (type > startTypeNum && type <= endTypeNum) itemTypeList.add(allData.get(i));
            } catch (NumberFormatException e) {
                continue;
            }
        }
        return itemTypeList;
    }

    // 删除所选择的信息
    public void removeSelectData(int selectType) {
        // Removes, from the list getDataList returns, every row whose 0x0f00 field equals
        // selectType (BASE_INFO or OTHER_INFO).
        List<String[]> dataList = getDataList();
        if (null != dataList) for (int i = 0; i < dataList.size(); i++) {
            String info = dataList.get(i)[0];
            try {
                if (selectType == (Integer.parseInt(info) & 0x0f00)) {
                    dataList.remove(i);
                    i--;
                }
            } catch (NumberFormatException e) {
                continue;
            }
        }
    }

    // 升序排序
    public List<String[]> sortData(List<String[]> list) {
        return sortData(list, 0);
    }

    // 排序，默认从小到大，值为1时使用resultRomparator排序
    public List<String[]> sortData(List<String[]> list, int isOnly) {
        // Sorts the given list in place and returns that same list; any isOnly other than 0 or 1
        // leaves its order unchanged.
        if (null == list || 0 == list.size()) return list;

        if (isOnly == 0) Collections.sort(list, comparator);
        else if (1 == isOnly) Collections.sort(list, resultRomparator);
        return list;
    }

    // 排序器
    Comparator<String[]> comparator = new Comparator<String[]>() {
        @Override
        public int compare(String[] o1, String[] o2) {
            // A code that fails to parse compares as equal to everything, so such rows keep no
            // defined place.
            int flag = 0;
            try {
                // 升序(o1 - o2)
                int num = Integer.parseInt(o1[0]) - Integer.parseInt(o2[0]);
                if (num > 0) flag = 1;
                else if (num == 0) flag = 0;
                else flag = -1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return flag;
        }
    };


    // 排序器
    Comparator<String[]> resultRomparator = new Comparator<String[]>() {
        @Override
        public int compare(String[] o1, String[] o2) {
            int flag = 0;
            try {
                int type1 = Integer.parseInt(o1[0]);
                int type2 = Integer.parseInt(o2[0]);

                // 标识 & 0x0070 等于 0x0070 的排在最前，其余升序
                int tag1 = type1 & 0x0070;
                int tag2 = type2 & 0x0070;

                // Rows whose 0x70 bits are all set come first; for example, 368 (0x100|112) sorts
                // before 288, and rows in the same group compare numerically.
                if (tag1 == 0x0070 && tag2 != 0x0070) flag = -1;
                else if (tag1 != 0x0070 && tag2 == 0x0070) flag = 1;
                else {
                    // 升序(o1 - o2)
                    int num = type1 - type2;
                    if (num > 0) flag = 1;
                    else if (num == 0) flag = 0;
                    else flag = -1;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return flag;
        }
    };

    // 得到标题的标识
    public static String getType(String title) {
        if (TextUtils.isEmpty(title)) return null;

        // The tables are searched in order and the first table with a name contained in the title
        // wins. Within a table the first such row wins, except in menuBaseOther, where the
        // longest such name wins.
        for (int i = 0; i < menuBaseAllRoom.length; i++)
            if (title.contains(menuBaseAllRoom[i][1]))
                return computerType(BASE_INFO, title, menuBaseAllRoom[i]);

        for (int i = 0; i < menuBaseHall.length; i++)
            if (title.contains(menuBaseHall[i][1]))
                return computerType(BASE_INFO, title, menuBaseHall[i]);

        for (int i = 0; i < menuBaseToilet.length; i++)
            if (title.contains(menuBaseToilet[i][1]))
                return computerType(BASE_INFO, title, menuBaseToilet[i]);

        String[] other = null;
        for (int i = 0; i < menuBaseOther.length; i++)
            if (title.contains(menuBaseOther[i][1])
                    && (null == other || menuBaseOther[i][1].length() > other[1].length()))
                other = menuBaseOther[i];
        if (null != other) return computerType(OTHER_INFO, title, other);

        return null;
    }

    /**
     * Builds the code from the first occurrence of the matched name. For example, "次卧2" gives
     * 0x100|32|(2-1) = 289, and a bare "主卧" gives 0x100|16 = 272.
     */
    private static String computerType(int infoType, String title, String[] typeSign) {
        try {
            int index = title.indexOf(typeSign[1]);
            // Text before the name is dropped, so "东次卧2" is read the same as "次卧2".
            if (index > 0) title = title.substring(index);

            int type = infoType | Integer.parseInt(typeSign[0]);
            if (!title.equals(typeSign[1])) {
                String temp = title.substring(typeSign[1].length());
                int tempItem = Integer.parseInt(temp);
                // A trailing 0 or negative number adds nothing. A non-numeric tail such as "主卧A"
                // throws, and the method returns null.
                type |= (tempItem - 1) < 0 ? 0 : (tempItem - 1);
            }
            return String.valueOf(type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void clearClassData() {
        super.clearClassData();
    }

    // 保存到本地
    public void saveDataToLocal() {
        List<String[]> dataList = getDataList();
        // Stores the rows as JSON under the data type key in the SP_KEY preferences file; commit
        // writes the value before the method returns.
        String json = new Gson().toJson(dataList);
        mContext.getSharedPreferences(SP_KEY, mContext.MODE_PRIVATE).edit().putString(getDataType(), json)
                .commit();
    }

    // 从本地读取数据
    public List<String[]> getDataFromLocal() {
        String dataStr = mContext.getSharedPreferences(SP_KEY, mContext.MODE_PRIVATE).getString(getDataType
                (), "");

        // An empty or missing entry yields null, which setmContext treats as nothing to load.
        if (!TextUtils.isEmpty(dataStr)) {
            Type type = new TypeToken<List<String[]>>() {
            }.getType();
            return new Gson().fromJson(dataStr, type);
        }
        return null;
    }
}
