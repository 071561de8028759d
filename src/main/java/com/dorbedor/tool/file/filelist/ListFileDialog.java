/*
 * Shows a modal Swing dialog that lists the files under a chosen directory tree and runs the
 * listing on a separate thread. The constructor uses jbInit to build an upper panel with a
 * directory field, a chooser button, three exclusive output modes and a start button, above a
 * scrolling text area. Clicks go through actionPerformed: the chooser button fills the path field
 * from getDir, and the start button clears the output and passes this dialog to a new
 * ListFileProc. That worker reads txtPath, the radio buttons, btnOK, txtAreaOutput and scrollpane
 * directly, so those fields are public and must be built before a listing starts.
 */
package com.dorbedor.tool.file.filelist;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * ListFile工具的主窗体
 *
 */
@SuppressWarnings("all")
public class ListFileDialog extends JDialog implements ActionListener {
    private static final long serialVersionUID = 1L;

    // 目标目录
    public JTextField txtPath = new JTextField(" ");

    private JButton btnPath = new JButton("选择");

    /**
     * Public because the worker disables this button while it walks the tree and enables it again
     * when the walk completes.
     */
    public JButton btnOK = new JButton("开始");

    public JRadioButton rdoAbsPath = new JRadioButton("列出绝对路径");

    public JRadioButton rdoFileName = new JRadioButton("只列出文件名");

    /**
     * Created selected, so listing extensions is the default mode until the user picks another.
     */
    public JRadioButton rdoFileExt = new JRadioButton("只列出扩展名", true);

    // 创建JScrollPane
    public JScrollPane scrollpane = null;

    // 创建JTextArea
    public JTextArea txtAreaOutput = new JTextArea();

    /**
     * 构造函数
     *
     * @param parent
     * @param strTitle
     * @throws Exception
     */
    public ListFileDialog(JFrame parent, String strTitle) throws Exception {
        // Passing true makes the dialog modal, so showMe's setVisible(true) blocks its caller
        // until the dialog is closed.
        super(parent, true);

        // The size is set before setLocationRelativeTo below, because centering uses the dialog's
        // current size.
        this.setSize(800, 600);
        this.setTitle(strTitle);

        // Builds every child component, including scrollpane, which stays null until
        // initOutputPanel runs here.
        this.jbInit();
        // Closing the dialog releases its resources rather than only hiding it.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // 把窗体显示在屏幕中央
        this.setLocationRelativeTo(null);
    }

    /**
     * jbInit时的初始化设置
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // 布局管理器
        GridBagLayout layout = new GridBagLayout();
        // One constraints object serves both panels; GridBagLayout stores a copy in
        // setConstraints, so later edits don't change components already added, but any field not
        // reset carries over to the next component.
        GridBagConstraints gridBagCon = new GridBagConstraints();

        // 主窗体
        JPanel pane = (JPanel) this.getContentPane();

        // 设置布局
        pane.setLayout(layout);
        gridBagCon.fill = GridBagConstraints.BOTH;

        // 文件处理
        JPanel filePanel = new JPanel();
        filePanel.setBorder(BorderFactory.createTitledBorder("文件处理工具"));
        this.initFilePanel(filePanel);
        gridBagCon.weightx = 1.0;
        // Vertical weights of 0.2 here and 0.8 for the output panel split extra height 1:4, so on
        // resize the text area grows four times as much as the controls.
        gridBagCon.weighty = 0.2;
        // REMAINDER ends the row, which puts the output panel on a row of its own below.
        gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(filePanel, gridBagCon);
        pane.add(filePanel);

        // 处理结果
        JPanel outPanel = new JPanel();
        outPanel.setBorder(BorderFactory.createTitledBorder("处理结果"));
        this.initOutputPanel(outPanel);
        // weightx stays 1.0 and fill stays BOTH from the file panel, so the output panel also
        // stretches in both directions.
        gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
        gridBagCon.weighty = 0.8;
        layout.setConstraints(outPanel, gridBagCon);
        pane.add(outPanel);
    }

    /**
     * 初始化文件处理面板
     *
     * @param targetPane
     */
    private void initFilePanel(JPanel targetPane) {
        // 布局管理器
        GridBagLayout layout = new GridBagLayout();
        // A fresh constraints object starts with fill NONE and anchor CENTER, and each field set
        // below persists to every later component until it is reassigned.
        GridBagConstraints gridBagCon = new GridBagConstraints();

        //设置布局
        targetPane.setLayout(layout);

        // 工具面板布局
        // 1.空格
        JLabel lblBlank1 = new JLabel("");
        // Row one is a spacer, the label, the path field and the chooser button, whose REMAINDER
        // closes the row.
        gridBagCon.gridwidth = 1;
        gridBagCon.weightx = 0.05;
        gridBagCon.weighty = 0.25;
        layout.setConstraints(lblBlank1, gridBagCon);
        targetPane.add(lblBlank1);

        // 2.目录
        JLabel lblSource = new JLabel(" 目录：");
        lblSource.setAlignmentX(JTextField.RIGHT_ALIGNMENT);
        gridBagCon.gridwidth = 1;
        gridBagCon.weightx = 0.0;
        gridBagCon.weighty = 0.0;
        layout.setConstraints(lblSource, gridBagCon);
        targetPane.add(lblSource);

        // RELATIVE makes the field the next-to-last cell of its row, leaving the last cell for the
        // chooser button, and weightx 0.9 gives it most of the extra width.
        gridBagCon.gridwidth = GridBagConstraints.RELATIVE;
        gridBagCon.weightx = 0.9;
        gridBagCon.weighty = 0.0;
        gridBagCon.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(this.txtPath, gridBagCon);
        targetPane.add(this.txtPath);

        // Clicks on the chooser button are routed to actionPerformed.
        this.btnPath.addActionListener(this);
        gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
        gridBagCon.weightx = 0.05;
        gridBagCon.weighty = 0.1;
        gridBagCon.fill = GridBagConstraints.NONE;
        layout.setConstraints(this.btnPath, gridBagCon);
        targetPane.add(this.btnPath);

        // 单选按钮
        // 1.空格
        JLabel lblBlank3 = new JLabel("");
        // Row two starts with a two-column spacer, so the radio buttons take columns 2 to 4.
        gridBagCon.gridwidth = 2;
        gridBagCon.weightx = 0.05;
        gridBagCon.weighty = 0.25;
        layout.setConstraints(lblBlank3, gridBagCon);
        targetPane.add(lblBlank3);

        // 2.只列出绝对路径、只列出文件名、只列出扩展名、空格
        // 2.1 只列出绝对路径
        ButtonGroup btnRdoLiPaGroup = new ButtonGroup();
        // The group keeps only one mode selected at a time; the worker checks them in order and
        // uses the first selected one.
        btnRdoLiPaGroup.add(this.rdoAbsPath);

        gridBagCon.weightx = 0.1;
        gridBagCon.weighty = 0.1;
        gridBagCon.fill = GridBagConstraints.NONE;
        gridBagCon.gridwidth = 1;
        // The WEST anchor is never reset in this panel, so the other two radio buttons, the spacer
        // and everything up to the start button align left as well.
        gridBagCon.anchor = GridBagConstraints.WEST;
        layout.setConstraints(this.rdoAbsPath, gridBagCon);
        targetPane.add(this.rdoAbsPath);

        // 2.2 只列出文件名
        btnRdoLiPaGroup.add(this.rdoFileName);

        gridBagCon.weightx = 0.1;
        gridBagCon.weighty = 0.1;
        gridBagCon.fill = GridBagConstraints.NONE;
        gridBagCon.gridwidth = 1;
        layout.setConstraints(this.rdoFileName, gridBagCon);
        targetPane.add(this.rdoFileName);

        // 2.3 只列出扩展名
        btnRdoLiPaGroup.add(this.rdoFileExt);
        gridBagCon.weightx = 0.1;
        gridBagCon.weighty = 0.1;
        gridBagCon.fill = GridBagConstraints.NONE;
        gridBagCon.gridwidth = 1;
        layout.setConstraints(this.rdoFileExt, gridBagCon);
        targetPane.add(this.rdoFileExt);

        // 空格
        JLabel lblBlank33 = new JLabel("");
        gridBagCon.weightx = 0.05;
        gridBagCon.weighty = 0.0;
        gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(lblBlank33, gridBagCon);
        targetPane.add(lblBlank33);

        // 按钮面板布局
        this.btnOK.addActionListener(this);
        // Row three holds only the start button.
        gridBagCon.weightx = 0.0;
        gridBagCon.weighty = 0.25;
        gridBagCon.fill = GridBagConstraints.NONE;
        gridBagCon.anchor = GridBagConstraints.EAST;
        // Spanning five columns from column 0 covers the two spacer columns and the three radio
        // columns, and with anchor EAST the button's right edge lines up under the extension
        // option.
        gridBagCon.gridwidth = 5;
        layout.setConstraints(this.btnOK, gridBagCon);
        targetPane.add(this.btnOK);
    }

    /**
     * 初始化文件处理输出面板
     *
     * @param targetPane
     */
    private void initOutputPanel(JPanel targetPane) {
        // 默认布局管理器
        GridBagLayout layout = new GridBagLayout();

        // 窗格布局
        targetPane.setLayout(layout);

        GridBagConstraints gridBagCon = new GridBagConstraints();

        // 1.设置JTextArea所在的JScrollPane
        this.scrollpane = new JScrollPane(this.txtAreaOutput);
        // BOTH with weights of 1 lets the scroll pane fill the whole output panel as it resizes.
        gridBagCon.fill = GridBagConstraints.BOTH;
        gridBagCon.weightx = 1;
        gridBagCon.weighty = 1;
        layout.setConstraints(this.scrollpane, gridBagCon);
        targetPane.add(this.scrollpane);
    }

    /**
     * 显示窗体
     */
    public void showMe() {
        // Because the dialog is modal, this call returns only after the dialog is closed.
        this.setVisible(true);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event
     * .ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        // Both buttons share this handler and the event source selects the branch; the start
        // branch sets the output to a single line break and starts a new worker on every click.
        try {
            // OK
            if (event.getSource().equals(this.btnOK)) {
                // 输出
                this.txtAreaOutput.setText("\r\n");

                // 处理
                new ListFileProc(this).start();
            }
            // 目标目录选择
            else if (event.getSource().equals(this.btnPath)) {
                // A cancelled chooser returns an empty string, which replaces the field's text.
                this.txtPath.setText(this.getDir());
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * 取目录名称
     *
     * @return String
     */
    private String getDir() {
        // Returned unchanged when the user cancels the chooser.
        String strFileName = "";

        JFileChooser fileChooser = new JFileChooser();

        // Only directories can be picked, so the returned path names a folder.
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // A null parent centers the chooser on the screen, and only APPROVE_OPTION replaces the
        // default value.
        if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            strFileName = fileChooser.getSelectedFile().getAbsolutePath();
        }

        return strFileName;
    }

    /**
     * 主函数
     *
     * @param argStr
     */
    public static void main(String[] argStr) {
        try {
            // Standalone entry point with no parent frame and an empty title; showMe blocks here
            // until the dialog closes.
            new ListFileDialog(null, "").showMe();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
