/*
 * Runs one copy job on its own thread, reading paths and options straight from a CopyFileDialog.
 * run checks that both directories exist, then doCopyFile walks the source tree depth-first. It
 * copies each regular file into a destination picked by the selected mode, logs each copy to the
 * dialog's output area, and optionally deletes originals that copied successfully. The dialog
 * stops a run through the static isCanceled flag.
 */
package com.dorbedor.tool.file.filecopy;

import com.dorbedor.tool.util.ToolConst;
import com.dorbedor.tool.util.ToolUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class CopyFileProc  extends Thread{
	
	private CopyFileDialog parentDialog ;
	
	/**
	 * Volatile so a write from the event thread is seen by the worker; static, so a single stop
	 * affects every running worker.
	 */
	public static volatile boolean isCanceled;
	
	public CopyFileProc(CopyFileDialog parent) {
		this.parentDialog = parent;
	}
	
	@Override
	public void run(){
		try {
			// Trimmed because both path fields start out holding a single space.
			String source = this.parentDialog.txtSource.getText().trim();
			File dirSource = new File(source);
			// Message boxes are shown from the worker thread, and a failed check ends the run
			// without copying.
			if (!dirSource.exists()) {
				JOptionPane.showMessageDialog(parentDialog,"请正确选择源目录！");
				return ;
			}
			
			String dest = this.parentDialog.txtDest.getText().trim();
			File dirDest = new File(dest);
			if (!dirDest.exists()) {
				JOptionPane.showMessageDialog(parentDialog,"请正确选择目标目录！");
				return ;
			}
			
			//开始按照指定的模式，处理目录
			this.doCopyFile(source,dest);
			
			JOptionPane.showMessageDialog(parentDialog,"完成！");
			
		} catch (Exception e){
			e.printStackTrace();
			JOptionPane.showMessageDialog(this.parentDialog,e.getMessage());
		}
	}

	/**
	 * Re-reads the mode from the live radio buttons on every recursive call, defaulting to
	 * REMAKEDIR. Returns quietly when listFiles gives null or nothing.
	 */
	private void doCopyFile(String sourceDir, String destDir) throws Exception {
		//获取当前指定的模式
		int mode = ToolConst.REMAKEDIR; // REMAKEDIR，按文件修改日期建立子目录；SAVEORIGN，保留原始目录结构；DELETEORIGN，消除目录结构
		
		if (this.parentDialog.rdoSaveOrign.isSelected()){
			mode = ToolConst.SAVEORIGN;
		}else if (this.parentDialog.rdoDeleteOrign.isSelected()){
			mode = ToolConst.DELETEORIGN;
		}
		else if (this.parentDialog.rdoReMakeDir.isSelected()){
			mode = ToolConst.REMAKEDIR;
		}
		
		
		File dirSouce = new File(sourceDir);
		File[] files = dirSouce.listFiles();
		if (files == null || files.length == 0)
			return;

		for (File f : files) {
			// Checked before each entry and after each recursive return, so cancellation unwinds
			// the whole recursion.
			if (isCanceled) return;
			if (f.isDirectory()){
				// Keeping the structure copies into a subfolder of the same name. The other modes
				// share the same destDir, flattening the source tree.
				File subDir = new File(destDir + File.separator + f.getName());
				if (mode == ToolConst.SAVEORIGN && !subDir.exists())
					subDir.mkdir();
				// Example: source/b/x.txt lands in dest/b/x-folder with SAVEORIGN, dest with
				// DELETEORIGN, and dest/<its date folder> with REMAKEDIR.
				this.doCopyFile(f.getAbsolutePath(), mode == ToolConst.SAVEORIGN ? subDir.getAbsolutePath() : destDir);
			}else{
				if (f.isFile()){
					
					long lastModified = f.lastModified() ;
				    Date date = new Date();
				    date.setTime(lastModified);
				    // Formats in the default time zone.
				    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy_MM_dd");
				    String fileDate = dateformat.format(date);
				    
				    // Only the date mode copies into a yyyy_MM_dd subfolder.
				    File destDirTmp = new File(mode == ToolConst.REMAKEDIR ? destDir +File.separator+ fileDate : destDir);
				    if (!destDirTmp.exists())
				    	destDirTmp.mkdir() ;
				    
					String sourseFile = f.getAbsolutePath();
					// The folder is passed as the copy target, not a full file path.
					String destFile = destDirTmp.getAbsolutePath();
					
					//显示处理的信息
					StringBuffer buf = new StringBuffer();
					buf.append("\r\n");
					buf.append("copy "+sourseFile +" to " + destFile);
					
					//在事件线程中追加，并自动滚屏
					ToolUtil.showOutput(this.parentDialog.txtAreaOutput, this.parentDialog.scrollpane, buf.toString(), true);
					
					String result = ToolUtil.fileCopy(sourseFile, destFile);
					// A null or empty result means success. Otherwise a modal message halts this
					// thread until dismissed, and the original is kept even if deletion was
					// requested.
					if (result != null && !result.equals("")){
						JOptionPane.showMessageDialog(this.parentDialog,"文件Copy失败！\n"+result+"\n"+sourseFile);
					}else if (this.parentDialog.chkDeleteOrign.isSelected()){
						// 拷贝成功后删除原文件
						f.delete();
					}
					
				}else{
					// Entries that are neither directory nor regular file are only printed to
					// standard output.
					System.out.println(f.getAbsolutePath());
				}
			}
		}
	}

	public static void main(String[] args) {
	}
}
