/*
 * Lists each line that contains the search text in every file under the dialog's chosen directory
 * that passes the extension filter, grouped under each file's path. run starts the depth-first
 * walk in searchText, which reads each accepted file as UTF-8 and never writes to it. The
 * ignore-case box is read again for each line. checkFilter applies the same include-or-exclude
 * rule as in ReplaceTextProc.
 */
package com.dorbedor.tool.file.findtext;

import com.dorbedor.tool.util.ToolUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;

/**
 * The dialog starts a new instance of this thread for each click on the search button.
 */
public class SearchTextProc extends Thread {
    private FindFileDialog parentDialog = null;

    /**
     * constructor.
     */
    public SearchTextProc(FindFileDialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    @Override
    public void run() {
        try {
            // Unlike replace, empty search text is not rejected; indexOf of an empty string is 0,
            // so every line of every accepted file gets listed.
            this.searchText(this.parentDialog.txtSource.getText().trim());
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this.parentDialog, e.getMessage());
        }
    }

    /**
     * 查找文本
     * 
     * @param dir
     *            目录
     */
    private void searchText(String dir) {
        File fileDir = new File(dir);

        // listFiles gives null when the path is not a readable directory, so the walk ends there
        // with no output.
        File[] files = fileDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        // 查找的文字
        String txtSearch = this.parentDialog.txtSearch.getText().trim();

        // The search text is read afresh at each directory level, so lowering it below does not
        // carry into subdirectories, which start again from the raw text.
        for (File file : files) {
            if (file.isFile()) {
                // 检查是否进行查找
                if (!checkFilter(file.getName())) {
                    continue;
                }

                FileInputStream fs = null;

                InputStreamReader is = null;
                BufferedReader br = null;

                try {
                    fs = new FileInputStream(file);
                    is = new InputStreamReader(fs, "UTF-8");
                    br = new BufferedReader(is);

                    // 读取文件的一行
                    String strRow = br.readLine();

                    // Stays true until the first match, so the file's path header is printed only
                    // once, before its first matching line.
                    boolean findFlag = true;
                    int i = 0;

                    while (null != strRow) {
                        i++;

                        // 不区分大小写
                        String txtLine = strRow;

                        // Both sides are lowered, so with the box checked, search Foo matches a
                        // line holding FOO; lowering the search text again on later lines leaves
                        // it unchanged.
                        if (this.parentDialog.chkNoCase.isSelected()) {
                            txtLine = strRow.toLowerCase();
                            txtSearch = txtSearch.toLowerCase();
                        }

                        // 查找文字
                        if (txtLine.indexOf(txtSearch) >= 0) {
                            if (findFlag) {
                                StringBuffer content = new StringBuffer();
                                content.append("\r\n");
                                content.append("\r\n");
                                content.append(file.getAbsolutePath());
                                content.append("\r\n");
                                content.append("------------------------------------------------------------");
                                // 在事件线程中追加，并滚动到底部
                                ToolUtil.showOutput(this.parentDialog.txtAreaOutput, this.parentDialog.scrollpane,
                                        content.toString(), true);

                                findFlag = false;
                                this.parentDialog.validate();
                            }

                            StringBuffer content = new StringBuffer();
                            content.append("\r\n");
                            // The line is shown as read from the file, not in its lowered form.
                            content.append("line:" + i + "      " + strRow);
                            ToolUtil.showOutput(this.parentDialog.txtAreaOutput, this.parentDialog.scrollpane,
                                    content.toString(), true);
                        }

                        // 读取文件的下一行
                        strRow = br.readLine();
                    }
                } // try
                catch (Exception e) {
                    // A failure on one file is shown in a message box, and the walk goes on with
                    // the next entry.
                    JOptionPane.showMessageDialog(null, e.getMessage());
                } finally {
                    try {
                        if (null != br) {
                            br.close();
                        }
                        if (null != is) {
                            is.close();
                        }
                        if (null != fs) {
                            fs.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (file.isDirectory()) {
                // Subdirectories are searched depth-first, in listFiles order.
                searchText(file.getAbsolutePath());
            }
        }
    }

    /**
     * 按扩展名检查文件是否需要处理
     */
    private boolean checkFilter(String fileName) {
        // A blank filter, including the default single space, accepts every file.
        if (this.parentDialog.txtFilter.getText().trim().equals("")) {
            return true;
        }

        // Empty elements from repeated spaces are skipped below; matching is a suffix test, so
        // java and .java both accept Foo.java.
        String[] extns = this.parentDialog.txtFilter.getText().trim().split(" ");

        // Checked means the listed extensions are excluded; unchecked means only they are
        // included.
        if (this.parentDialog.chkFilter.isSelected()) {
            for (String element : extns) {
                if (element.equals("")) {
                    continue;
                }

                // 扩展名匹配
                if (fileName.endsWith(element.trim())) {
                    return false;
                }
            }

            return true;
        } else {
            for (String element : extns) {
                if (element.equals("")) {
                    continue;
                }

                // 扩展名匹配
                if (fileName.endsWith(element.trim())) {
                    return true;
                }
            }

            return false;
        }
    }
}
