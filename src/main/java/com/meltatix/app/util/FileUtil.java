/*
 * Keeps app data under an elife/data folder in the app's internal files directory: caller-named
 * JPEG images, an error log that grows by appending, and an auth file of user&!&key lines. The
 * base path is computed once at class load from App.getAppContext(), so the context must exist
 * before any method here runs. hasFile and getImageFile create folders and files on demand, and
 * the writers call hasFile first. restoreAuthLog rewrites the auth file from the merged text that
 * getRestorStr builds, and getStoreUserAuthKey searches those same lines by key.
 */
package com.meltatix.app.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.meltatix.app.activity.App;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.UUID;

public class FileUtil
{
    private static final String TAG = "FileUtil";
    private static final String LOCAL = "elife";   
    private static final String DATAFILE = "data";
    private static String localFiePath = App.getAppContext().getFilesDir().getPath() + File.separator + LOCAL + File.separator;
    private static String authFileName="data.db";
    private static String errorFileName="elog.txt";
    /**
     * 判断是否存在SD卡
     * 
     * @return
     *         boolean true:存在；false:不存在
     */
    public static boolean isExitsdCard()
    {
        // True only when external storage is mounted read-write; a read-only mount counts as
        // absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * Creates the elife and data folders if missing, then an empty file with the given name.
     * Returns false only when creating that file throws, and true when the file already exists.
     */
    private static boolean hasFile(String fileName){
    	boolean flag = true;
    	File dirRootFile = new File(localFiePath);
        if(!dirRootFile.exists()){
        	dirRootFile.mkdirs();
        }
        File dirFile = new File(localFiePath + DATAFILE + File.separator);
        if(!dirFile.exists()){
        	dirFile.mkdirs();
        }
        File myCaptureFile = new File(localFiePath + DATAFILE + File.separator + fileName);
        if(!myCaptureFile.exists())
        {
            try
            {
            	myCaptureFile.createNewFile();
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
                flag = false;
            } 
        }
        else
        {
        	flag = dirFile.exists();
        }
    	return flag;
    }
    /**
     * Returns the absolute path of data/<imageName>.jpg, creating an empty file there if needed,
     * or an empty string when creation throws. An existing file is kept, so saveFile later
     * overwrites its contents.
     */
    public static String getImageFile(String imageName)
    {
    	String filePath = "";
        File dirRootFile = new File(localFiePath);
        if(!dirRootFile.exists()){
        	dirRootFile.mkdirs();
        }
        File dirFile = new File(localFiePath + DATAFILE + File.separator);
        if(!dirFile.exists()){
        	dirFile.mkdirs();
        }
        File myCaptureFile = new File(localFiePath + DATAFILE + File.separator + imageName+".jpg");
        if(!myCaptureFile.exists())
        {
            try
            {
            	myCaptureFile.createNewFile();
            	filePath = myCaptureFile.getAbsolutePath();
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
            } 
        }
        else
        {
        	filePath = myCaptureFile.getAbsolutePath();
        }
    	return filePath;
    }
    
    /**
     * 错误日志备份
     * @param excp
     */
    public static void restoreErrorLog(Throwable excp){
    	if(!hasFile(errorFileName)){
    		return;
    	}else{
    		FileWriter fw = null;
            try
            {
            	// Append mode, so each call adds a dated separator and the full stack trace after
            	// the earlier entries.
            	fw = new FileWriter(localFiePath + DATAFILE + File.separator + errorFileName,true);
                BufferedWriter bw = new BufferedWriter(fw);
                PrintWriter pw = new PrintWriter(fw);
                bw.write("\n\n\n\n");
            	pw.println("\n\n--------------------" + new Date().toString() +"---------------------");  
            	excp.printStackTrace(pw);
            	bw.write("\n");
                bw.newLine();
                bw.flush();
                bw.close();
            } 
            catch (IOException e) 
            {
                Log.i(TAG,"创建日志失败");
                e.printStackTrace();
            }
            finally
            {
            	if (fw != null) {
					try {
						fw.close();
					} catch (IOException e) {
		                Log.i(TAG,"创建日志失败");
					}
				}
            }
    	}
    }
    
    /**
     * 登陆信息备份
     * @param user
     * @param key
     */
    public static void restoreAuthLog(String user,String key){
    	// The whole auth file is rewritten (append false below), since getRestorStr has already
    	// merged the new pair into the existing lines.
    	if(!hasFile(authFileName)){
    		Log.i(TAG,"本地文件创建失败");
    		return;
    	}else{
    		String strLog = getRestorStr(user, key);
    		FileWriter fw = null;
            try
            {
            	fw = new FileWriter(localFiePath + DATAFILE + File.separator + authFileName,false);
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write(strLog  +"\n");
                Log.i(TAG,"创建日志");
                bw.flush();
                bw.close();
            } 
            catch (IOException e) 
            {
                Log.i(TAG,"创建日志失败");
                e.printStackTrace();
            }
            finally
            {
            	if (fw != null) {
					try {
						fw.close();
					} catch (IOException e) {
		                Log.i(TAG,"创建日志失败");
					}
				}
            }
    	}
    }
    /**
     * Returns the auth file's new text, with the user's entry set to key. Example: file
     * "a&!&1\nb&!&2" with user "a" and key "3" gives "a&!&3\nb&!&2\n". With key "" the a line
     * becomes an empty line. With user "c" the result is "a&!&1\nb&!&2\nc&!&3". Returns an empty
     * string when the file cannot be created.
     */
    private static String getRestorStr(String user,String key){
    	String content = "";
    	if(hasFile(authFileName)){
    		String line = "";
            StringBuffer strBuffer = new StringBuffer("");//提供支持修改的字符串缓冲区
            File file = new File(localFiePath + DATAFILE + File.separator + authFileName);
            if (file.isDirectory()) {//路径是目录时不读取
                    Log.d("TestFile", "The File doesn't not exist.");
            } else {
                try {
                    InputStream instream = new FileInputStream(file);
                    boolean hasAddUser=false;
                    if (instream != null) {
                            InputStreamReader inputreader = new InputStreamReader(instream);
                            BufferedReader buffreader = new BufferedReader(inputreader);
                            while ((line = buffreader.readLine()) != null){//逐行读取文件内容
                            	// String.split drops trailing empty parts, so a line stored as
                            	// "a&!&" (saved with an empty key) has length 1, is never matched
                            	// by user and is copied as is.
                            	if(line.contains("&!&")&&line.split("&!&").length>1){
	                            	if(line.split("&!&")[0].equals(user)){
	                            		if(!"".equals(key)){
		                            		line = user+"&!&"+key;
		                            		strBuffer.append(line);
	                            		}
	                            		hasAddUser=true;
	                            	}else{
	                            		strBuffer.append(line);
	                            	}
                            	}else{
                            		strBuffer.append(line);
                            	}
                        		strBuffer.append("\n");
                            }
                            // Reached only when no line matched user; the new pair has no trailing
                            // newline, which restoreAuthLog adds when it writes.
                            if(!hasAddUser){
                            	line=user+"&!&"+key;
                            	strBuffer.append(line);
                            }
                            instream.close();
                    }
                } catch (FileNotFoundException e) {
                    Log.d("TestFile", "The File doesn't not exist.");
                } catch (IOException e) {
                    Log.d("TestFile", e.getMessage());
                }catch (NullPointerException e) {
                	e.printStackTrace();
                }
            }
            // If reading throws midway, the lines gathered so far become the returned content.
            content= strBuffer.toString();//返回文本字符串
    	}
    	return content;
    }
    /**
     * Looks up by the part after &!& and returns the whole first matching line, user&!&key, not
     * just the user. Returns an empty string when nothing matches or the file is missing.
     */
    public static String getStoreUserAuthKey(String key){
    	String result="";
    	FileWriter fw = null;
    	try{
	    	FileInputStream fis = new FileInputStream(new File(localFiePath + DATAFILE + File.separator + authFileName));
	    	BufferedReader br = new BufferedReader(new InputStreamReader(fis));
	    	String line="";
	    	while((line=br.readLine())!=null){
	    		if(line.contains("&!&")&&line.split("&!&").length>1){
	            	if(line.split("&!&")[1].equals(key)){
	            		result=line;
	            		break;
	            		}
	            	}
            }
	    	fis.close();
            br.close();
    	}catch(FileNotFoundException e){
    		System.out.println(e.toString());
    		e.printStackTrace();
    	}catch(IOException e){
    		System.out.println(e.toString());
    		e.printStackTrace();
    	}finally{
    		if(fw!=null){
    			try {
					fw.close();
				} catch (IOException e) {
					System.out.println(e.toString());
					e.printStackTrace();
				}
    		}
    	}
    	return result;
    }

    /**
     * Runs saveFile on a new thread so JPEG encoding and the disk write stay off the caller's
     * thread; the thread ends when saveFile returns.
     */
    public void  save(final Bitmap mBitmap, final String mFileName){  
        new Thread(new Runnable(){  
            @Override  
            public void run() {  
                Looper.prepare();
                saveFile(mBitmap, mFileName); 
            }  
        }).start();  
    }  
  
    public void  saveFile(Bitmap mBitmap, String mFileName) {  
        File myCaptureFile = new File(getImageFile(mFileName));  
        try {  
        	BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));  
            // Quality 100 is the highest JPEG setting. If getImageFile returned an empty path,
            // opening the stream throws FileNotFoundException, which is printed, and nothing is
            // saved.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();  
            bos.close();  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
  
    }
    public static void writeStringToFile(File file, String stringParams) throws IOException {
        // A directory already at this path is renamed to the same path plus a random UUID, so the
        // file can be created in its place. The text is written in the platform default charset,
        // replacing any earlier contents.
        if (file.exists() && file.isDirectory()) {
            file.renameTo(new File(file.getAbsolutePath() + UUID.randomUUID().toString()));
        }
        FileOutputStream out = new FileOutputStream(file);
        out.write(stringParams.getBytes());
        out.close();
    }

    /**
     * Reads the whole file into one array sized from its length and decodes it with the platform
     * default charset, matching writeStringToFile.
     */
    public static String readStringFromFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }
}
