/*
 * Builds a modal Swing dialog for finding, and optionally replacing, text in files under a
 * directory tree, and hands its button clicks to background worker threads. The top panel holds
 * the directory, extension filter, search and replace inputs, and the bottom panel holds a
 * scrollable text area for results. The public fields are the state shared with SearchTextProc and
 * ReplaceTextProc. The workers read their inputs from these fields and write results into
 * txtAreaOutput through scrollpane, so the layout must be built before a worker starts. A replace
 * run disables the ignore-case box, and ReplaceTextProc enables it again when it ends.
 */
package com.dorbedor.tool.file.findtext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * 查找字符串工具
 */
public class FindFileDialog extends JDialog implements ActionListener {
    private static final long serialVersionUID = 1L;

    // 目录
    public JTextField txtSource = new JTextField("");
    private JButton btnSource = new JButton("选择");

    // 扩展名过滤
    public JTextField txtFilter = new JTextField(" ");
    /**
     * When checked, the listed extensions are excluded instead of being the only ones included.
     */
    public JCheckBox chkFilter = new JCheckBox("除此以外");

    // 查找替换
    public JTextField txtSearch = new JTextField("");
    public JTextField txtReplace = new JTextField("");

    // 查找替换
    private JButton btnSearch = new JButton("查找");
    private JButton btnReplace = new JButton("替换");

    // 不区分大小写
    public JCheckBox chkNoCase = new JCheckBox("忽略大小写");

    // 查找替换结果
    public JScrollPane scrollpane = null;
    /**
     * Results area the workers append to; actionPerformed clears it before each search or replace,
     * so it only ever shows the latest run.
     */
    public JTextArea txtAreaOutput = new JTextArea();

    /**
     * 构造器
     */
    public FindFileDialog(JFrame parent, String title) throws Exception {
        // Modal, so when the dialog is shown, setVisible in showMe blocks the caller until the
        // dialog is hidden or disposed.
        super(parent, true);

        setSize(800, 600);
        setTitle(title);
        // The layout is built after size and title are set; building it also registers this dialog
        // as listener on the directory, search and replace buttons.
        jbInit();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // 设置在桌面中央
        setLocationRelativeTo(null);
    }

    /**
     * 组件初始化
     */
    private void jbInit() throws Exception {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        JPanel dialogPane = (JPanel) getContentPane();
        dialogPane.setLayout(gbl);
        // One constraints object serves both panels, so fill BOTH and weightx 1.0 carry over to
        // the output panel without being set again.
        gbc.fill = GridBagConstraints.BOTH;

        // 文件处理部分
        JPanel filePanel = new JPanel();
        filePanel.setBorder(BorderFactory.createTitledBorder("文件处理工具"));

        initFilePanel(filePanel);

        gbc.weightx = 1.0;
        gbc.weighty = 0.3;
        // REMAINDER ends the row, so the two panels stack vertically; weighty 0.3 against the
        // output panel's 0.7 splits spare height, e.g. 100 extra pixels give 30 to this panel and
        // 70 to the results.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(filePanel, gbc);
        dialogPane.add(filePanel);

        // 输出面板
        JPanel outputPanel = new JPanel();
        outputPanel.setBorder(BorderFactory.createTitledBorder("处理结果"));

        initOutputPanel(outputPanel);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weighty = 0.7;
        gbl.setConstraints(outputPanel, gbc);
        dialogPane.add(outputPanel);
    }

    /**
     * 初始化文件面板
     */
    private void initFilePanel(JPanel filePanel) {
        // Lays out four rows with one reused constraints object; every setting stays until
        // overwritten, so fill and anchor must be reset wherever a component needs a different
        // one. Empty labels act as weighted spacers at the row ends.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        filePanel.setLayout(gbl);

        // Leading spacer: weightx 0.05 pads the left edge and weighty 0.25 gives the row its share
        // of vertical space.
        JLabel labelRow = new JLabel("");
        gbc.gridwidth = 1;
        gbc.weightx = 0.05;
        gbc.weighty = 0.25;
        gbl.setConstraints(labelRow, gbc);
        filePanel.add(labelRow);

        // 要处理的文件
        JLabel labelSource = new JLabel("目录：");
        labelSource.setAlignmentX(RIGHT_ALIGNMENT);
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbl.setConstraints(labelSource, gbc);
        filePanel.add(labelSource);

        // Spanning 7 cells with weightx 0.95 lets the directory field take most of the row's
        // width.
        gbc.gridwidth = 7;
        gbc.weightx = 0.95;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(txtSource, gbc);
        filePanel.add(txtSource);

        btnSource.addActionListener(this);
        gbc.gridwidth = 1;
        gbc.weightx = 0.05;
        gbc.weighty = 0.1;
        // Reset to NONE so the button keeps its preferred size; the HORIZONTAL fill set for the
        // text field would otherwise stretch it.
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(btnSource, gbc);
        filePanel.add(btnSource);

        labelRow = new JLabel("");
        // REMAINDER closes the directory row, so the next spacer starts the extension row.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.0;
        gbc.weighty = 0.25;
        gbl.setConstraints(labelRow, gbc);
        filePanel.add(labelRow);

        labelRow = new JLabel("");
        gbc.gridwidth = 1;
        gbc.weightx = 0.05;
        gbc.weighty = 0.25;
        gbl.setConstraints(labelRow, gbc);
        filePanel.add(labelRow);

        // 要处理的文件扩展名
        JLabel labelFilter = new JLabel("扩展名：");
        labelFilter.setAlignmentX(RIGHT_ALIGNMENT);
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbl.setConstraints(labelFilter, gbc);
        filePanel.add(labelFilter);

        gbc.gridwidth = 7;
        gbc.weightx = 0.95;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(txtFilter, gbc);
        filePanel.add(txtFilter);

        gbc.gridwidth = 1;
        gbc.weightx = 0.05;
        gbc.weighty = 0.1;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(chkFilter, gbc);
        filePanel.add(chkFilter);

        labelRow = new JLabel("");
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.0;
        gbc.weighty = 0.25;
        gbl.setConstraints(labelRow, gbc);
        filePanel.add(labelRow);

        labelRow = new JLabel("");
        gbc.gridwidth = 1;
        gbc.weightx = 0.05;
        gbc.weighty = 0.25;
        gbl.setConstraints(labelRow, gbc);
        filePanel.add(labelRow);

        // 查找文字
        JLabel labelSearch = new JLabel("  查找：");
        labelSearch.setAlignmentX(RIGHT_ALIGNMENT);
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbl.setConstraints(labelSearch, gbc);
        filePanel.add(labelSearch);

        // A single cell with weightx 0.2 keeps the search field narrow enough to share the third
        // row with the replace field.
        gbc.gridwidth = 1;
        gbc.weightx = 0.2;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(txtSearch, gbc);
        filePanel.add(txtSearch);

        labelRow = new JLabel("");
        gbc.weightx = 0.3;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;
        gbl.setConstraints(labelRow, gbc);
        filePanel.add(labelRow);

        // 替换文字
        JLabel labelReplace = new JLabel("替换：");
        labelReplace.setAlignmentX(RIGHT_ALIGNMENT);
        gbc.gridwidth = 1;
        gbc.weightx = 0.05;
        gbc.weighty = 0.0;
        // EAST holds the label against the replace field; this anchor would stay for later
        // components, which is why WEST is set right after.
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(labelReplace, gbc);
        filePanel.add(labelReplace);

        gbc.gridwidth = 1;
        gbc.weightx = 0.3;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(txtReplace, gbc);
        filePanel.add(txtReplace);

        labelRow = new JLabel("");
        gbc.weightx = 0.05;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;
        gbl.setConstraints(labelRow, gbc);
        filePanel.add(labelRow);

        // REMAINDER on the ignore-case box ends the third row.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(chkNoCase, gbc);
        filePanel.add(chkNoCase);

        btnSearch.addActionListener(this);
        gbc.weightx = 0.95;
        gbc.weighty = 0.25;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        // Spanning 9 cells with weightx 0.95 and anchor EAST pushes the search button to the right
        // end of its wide area, so it sits beside the replace button that follows on the same row.
        gbc.gridwidth = 9;
        gbl.setConstraints(btnSearch, gbc);
        filePanel.add(btnSearch);

        btnReplace.addActionListener(this);
        gbc.weightx = 0.0;
        gbc.weighty = 0.25;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        gbl.setConstraints(btnReplace, gbc);
        filePanel.add(btnReplace);
    }

    /**
     * 初始化输出面板
     */
    private void initOutputPanel(JPanel outputPanel) {
        // 设置GridBagLayout
        GridBagLayout gbl = new GridBagLayout();
        outputPanel.setLayout(gbl);

        // 创建面板布局需要的GridBagConstraints
        GridBagConstraints gbc = new GridBagConstraints();

        // scrollpane is only assigned here; the workers pass it to ToolUtil.showOutput, so it is
        // null until jbInit has run.
        scrollpane = new JScrollPane(txtAreaOutput);

        // 添加日志面板
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbl.setConstraints(scrollpane, gbc);
        outputPanel.add(scrollpane);
    }

    /**
     * 显示对话框
     */
    public void showMe() {
        this.setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            // Search and replace each run on a new thread, so the event thread stays free and
            // results appear while the walk goes on.
            if (evt.getSource().equals(btnSearch)) {
                this.txtAreaOutput.setText("");
                new SearchTextProc(this).start();
            } else if (evt.getSource().equals(btnReplace)) {
                this.txtAreaOutput.setText("");
                // Replace always matches case-sensitively, so the ignore-case box is unchecked
                // and locked until ReplaceTextProc ends.
                this.chkNoCase.setSelected(false);
                this.chkNoCase.setEnabled(false);
                new ReplaceTextProc(this).start();
            } else if (evt.getSource().equals(btnSource)) {
                // getDir returns an empty string on cancel, so cancelling the chooser clears the
                // directory field.
                this.txtSource.setText(this.getDir());
            }
        } catch (Exception ex) {
            // Only exceptions thrown while starting a worker or choosing a directory reach here;
            // errors inside a worker are reported by the worker itself.
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * 选择目录，取消时返回空字符串
     */
    private String getDir() {
        // Only directories can be picked, so the returned path is always a directory or, on
        // cancel, empty.
        JFileChooser jfc = new JFileChooser();
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnval = jfc.showOpenDialog(null);// 显示文件选择对话框
        if (returnval == JFileChooser.APPROVE_OPTION) {
            return jfc.getSelectedFile().getAbsolutePath();
        }
        return "";
    }

    public static void main(String[] args) {
        // A null parent and an empty title give a standalone untitled dialog; because it is modal,
        // showMe returns only once the dialog is closed, and DISPOSE_ON_CLOSE releases it.
        try {
            // 实例化对话框
            (new FindFileDialog(null, "")).showMe();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
