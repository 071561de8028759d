/*
 * Rewrites files in a directory tree, replacing each case-sensitive occurrence of the dialog's
 * search text with its replace text, and lists every matching line in the dialog's output area.
 * run rejects empty search text and then starts replaceText, which walks the tree depth-first and
 * tests each file name with checkFilter. Each accepted file is copied line by line into a
 * temporary sibling, and that copy replaces the original only when some line matched. All inputs
 * come from the public fields of the FindFileDialog passed in. The ignore-case box, which the
 * dialog disables before starting this thread, is enabled again on the event thread when run ends.
 */
package com.dorbedor.tool.file.findtext;

import com.dorbedor.tool.util.ToolUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Worker thread that rewrites every file passing the filter under the chosen directory that holds
 * the search text. It replaces the search text case-sensitively and lists each matching line in the
 * dialog.
 */
public class ReplaceTextProc extends Thread {
    /**
     * Supplies every input and receives every output; its layout must already be built so that
     * scrollpane is set.
     */
    private FindFileDialog parentDialog = null;

    /**
     * constructor.
     */
    public ReplaceTextProc(FindFileDialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    @Override
    public void run() {
        try {
            // 查找的文字为空时，替换文字会插入到每个字符之间
            if (this.parentDialog.txtSearch.getText().trim().equals("")) {
                JOptionPane.showMessageDialog(this.parentDialog, "请输入要查找的文字！");
                return;
            }

            // Spaces around the directory path are trimmed, as they are for the search and replace
            // texts.
            this.replaceText(this.parentDialog.txtSource.getText().trim());
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this.parentDialog, e.getMessage());
        } finally {
            // 替换结束后在事件线程中恢复大小写选择
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // This sits in finally, so the box is enabled again even after the early
                    // return for empty search text or after an exception.
                    parentDialog.chkNoCase.setEnabled(true);
                }
            });
        }
    }

    /**
     * 替换文本
     * 
     * @param dir
     *            目录
     */
    private void replaceText(String dir) {
        File fileDir = new File(dir);

        // listFiles gives null when the path is not a readable directory, so an empty or wrong
        // directory field ends the run with no output.
        File[] files = fileDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        // 查找的文字
        String search = this.parentDialog.txtSearch.getText().trim();
        // 进行替换的文字
        String replace = this.parentDialog.txtReplace.getText().trim();

        // Search and replace texts are read again on each recursive call, both trimmed; a replace
        // text of only spaces therefore trims to empty and simply deletes each match.
        for (File file : files) {
            if (file.isFile()) {
                // 检查是否进行查找替换
                if (!checkFilter(file.getName())) {
                    continue;
                }

                FileInputStream fs = null;
                InputStreamReader is = null;
                BufferedReader br = null;

                OutputStreamWriter dest = null;

                try {
                    // Every file is decoded as UTF-8, whatever its real encoding, and written back
                    // in UTF-8.
                    fs = new FileInputStream(file);
                    is = new InputStreamReader(fs, "UTF-8");
                    br = new BufferedReader(is);

                    // Output goes to a sibling file with a .pt suffix, in UTF-8 as read. That file
                    // takes the original's name only after the whole input has been read, and only
                    // when a line matched.
                    dest = new OutputStreamWriter(new FileOutputStream(file.getAbsolutePath() + ".pt"), "UTF-8");

                    // 读取文件的一行
                    String line = br.readLine();

                    // findFlag stays true until the first match in this file, so the header with
                    // the file's path is printed once, just before its first matching line.
                    boolean findFlag = true;
                    // Counts lines from 1 for the line:N labels.
                    int i = 0;

                    while (null != line) {
                        i++;
                        // 查找文字
                        if (line.indexOf(search) >= 0) {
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

                            // The listed text is the line before replacement; e.g. with search foo
                            // and replace bar, a third line foofoo is listed as line:3 foofoo and
                            // written out as barbar.
                            StringBuffer content = new StringBuffer();
                            content.append("\r\n");
                            content.append("line:" + i + "      " + line);
                            ToolUtil.showOutput(this.parentDialog.txtAreaOutput, this.parentDialog.scrollpane,
                                    content.toString(), true);

                            // 替换
                            dest.write(line.replace(search, replace) + "\r\n");
                        } else {
                            // readLine strips line terminators, so each line, matched or not, is
                            // written back with CRLF, and a rewritten file always ends with CRLF.
                            dest.write(line + "\r\n");
                        }

                        // 读取文件的下一行
                        line = br.readLine();
                    }

                    // The reader chain and the writer are closed before the original is deleted
                    // and the .pt file renamed. This way neither file is open when it is deleted
                    // or renamed.
                    File newFile = new File(file.getAbsolutePath() + ".pt");

                    // 关闭输入流
                    br.close();
                    // Each stream set to null after closing is skipped by the finally block below.
                    br = null;

                    is.close();
                    is = null;

                    fs.close();
                    fs = null;

                    dest.flush();
                    dest.close();
                    dest = null;

                    // 没有匹配的行时删除临时文件，保留原文件
                    if (findFlag) {
                        // Nothing matched, so the copy is dropped and the original stays
                        // untouched.
                        newFile.delete();
                    } else {
                        // 删除旧文件
                        file.delete();

                        // 更改文件名
                        if (!newFile.renameTo(file)) {
                            // On failure the rewritten content remains under the .pt name, and the
                            // message gives that path.
                            JOptionPane.showMessageDialog(null, newFile.getAbsolutePath() + " 改名错误！");
                        }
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
                        if (null != dest) {
                            dest.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (file.isDirectory()) {
                // Subdirectories are processed depth-first, in the order listFiles returns them.
                replaceText(file.getAbsolutePath());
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

        // Splitting on single spaces leaves empty elements where spaces repeat, and the loops skip
        // them. Matching is a plain suffix test, so both .java and java accept Foo.java.
        String[] extns = this.parentDialog.txtFilter.getText().trim().split(" ");

        // Checked means exclude: with filter .java .xml, Foo.java is rejected and Foo.txt
        // accepted; unchecked gives the reverse.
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
