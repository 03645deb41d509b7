/*
 * Lists the downloaded files in a ListView and lets the user open or delete them. initUI sets up
 * the top bar, the adapter and the click, long-click and delete listeners, each built with this
 * activity. onUIReady then starts DownloadScanTask on a new thread. openFile and deleteDownload
 * both treat a name as relative to the download folder under appDir, and deleteDownload keeps the
 * adapter's list in step with the disk. The handler field is built in its initializer, so it
 * exists before initUI runs.
 */
package com.belriria.UI;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import com.belriria.UI.components.FileListAdapter;
import com.belriria.UI.main.BaseActivity;
import com.belriria.UI.main.TopBar;
import com.belriria.UI.model.KeyValue;
import com.belriria.app1.R;
import com.belriria.file.FileDownloader;
import com.belriria.file.FileOpener;
import com.belriria.util.DialogUtil;

import java.io.File;
import java.util.List;

/***************************************************************
 * class name : FileManageActivity
 * 描述    : 文件管理页面，列出下载目录中的文件
 ***************************************************************
 */
public class FileManageActivity extends BaseActivity
{
    /** 文件夹 */
    final static String appDir = Environment.getExternalStorageDirectory().getPath() + "/belriria";

    /** 列表控件 */
    ListView listView = null;

    /** 适配器 */
    FileListAdapter adapter = null;

    /** handle */
    Handler handler = new FileManageHandler(this);

    /** 弹出窗 **/
    private Dialog dialog;

    /**
     * Builds the page: layout, top bar, list and adapter. The file list itself is filled later by
     * the background scan started from onUIReady.
     */
    @Override
    protected void initUI()
    {
        super.initUI();

        setContentView(R.layout.layout_file_manage);
        initTopBar();

        listView = (ListView) this.findViewById(R.id.listview_file);

        adapter = new FileListAdapter(this);
        // 侦听删除
        adapter.setDeleteListener(new FileManageDeleteListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FileItemClickListener(this));
        listView.setOnItemLongClickListener(new FileItemLongClickListener(this));
    }

    @Override
    protected void onUIReady()
    {
        super.onUIReady();
        // The scan starts here rather than in initUI, so the list and adapter already exist when
        // the scan thread runs.
        startLoadingFiles();
    }

    /**
     * initTopBar
     */
    private void initTopBar()
    {
        TopBar topBar = (TopBar) findViewById(R.id.top_bar_filemanage);
        topBar.setTitleText(R.string.str_file_manage);
        topBar.setLeftButton(true, new FileManageCloseListener(this), R.drawable.g_back);
        topBar.setLeftButtonTextColor(this.getResources().getColor(R.color.white));
    }

    /**
     * startLoadingFiles
     */
    private void startLoadingFiles()
    {
        // 后台加载文件列表
        new Thread(new DownloadScanTask(this)).start();
    }

    /**
     * 根据文件名称，来获取文件类型
     * 
     * @param fileName :
     * @return String :
     */
    String getFileType(String fileName)
    {
        // Matches by substring, not by extension, and the first test that matches wins. "a.docx"
        // gives "doc". "notes.doc.zip" also gives "doc", because ".doc" is tested first. A name
        // with none of the three gives "".
        if (fileName.contains(".doc"))
        {
            return "doc";
        }
        else if (fileName.contains(".ppt"))
        {
            return "ppt";
        }
        else if (fileName.contains(".zip"))
        {
            return "zip";
        }
        return "";
    }

    /**
     * openFile
     * 
     * @param kv :
     */
    void openFile(KeyValue kv)
    {
        // The KeyValue's value holds the file name. A null name does nothing, not even the toast.
        String fileName = kv.getValue();
        if (fileName != null)
        {
            try
            {
                // The toast is shown before the type is known, so it also appears for names that
                // match no type.
                Toast.makeText(this, this.getString(R.string.str_open_fileing_tips), Toast.LENGTH_SHORT).show();
                // 根据文件类型，打开文件
                FileOpener opener = new FileOpener();
                File file = new File(appDir + File.separator + "download" + File.separator + kv.getValue());
                Intent intent = null;

                // doc
                if (fileName.contains(".doc"))
                {
                    intent = opener.getWordFileIntent(file);
                }
                // ppt
                else if (fileName.contains(".ppt"))
                {
                    intent = opener.getPptFileIntent(file);
                }
                // pdf
                else if (fileName.contains(".pdf"))
                {
                    intent = opener.getPdfFileIntent(file);
                }
                if (null != intent)
                {
                    startActivity(intent);
                }
            }
            catch (Throwable t)
            {
                // Any failure here is swallowed with no message, including no app being able to
                // take the intent.
                ;
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Closes the dialog while the page is paused, so it is not left showing over a hidden
        // window.
        dismissDialog();
    }

    /**
     * 确认删除
     * 
     * @param fileName : 文件名字
     */
    final void confirmDelete(final String fileName)
    {
        // Nothing is deleted here. The name and this activity go to DeleteConfirmListener, which
        // is attached to the dialog.
        DialogUtil.showDialog(this, getString(R.string.str_warm_tips), getString(R.string.str_file_delete_tips),
                new DeleteConfirmListener(this, fileName), null, false).show();
    }

    /**
     * 删除文件同时再通知界面
     * 
     * @param fileName : 文件名称
     */
    final void deleteDownload(String fileName)
    {
        FileDownloader downloader = new FileDownloader();
        // The file is removed from the "download" folder first, then from the list entries.
        downloader.deleteFile("download", fileName);

        List<KeyValue> items = adapter.getItems();
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // visited. Every entry whose value equals fileName is removed, so duplicates all go.
        for (int index = items.size() - 1; index >= 0; --index)
        {
            KeyValue file = items.get(index);
            if (file.getValue().equals(fileName))
            {
                items.remove(file);// 删除选中的文件
            }
        }
        // The view is refreshed once, after all removals.
        adapter.notifyDataSetChanged();
    }

    /**
     * dismissDialog
     */
    private void dismissDialog()
    {
        // The null check covers the case where no dialog was ever created.
        if (null != dialog && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
