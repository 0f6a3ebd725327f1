/*
 * Reads whole files into byte arrays and writes byte arrays or strings to files, turning I/O
 * failures into MSException. Each write first creates any missing parent directories, then opens
 * the file in overwrite mode, so existing contents are replaced. A file that cannot be opened, or
 * a directory that cannot be created, maps to code C10000003; other IO errors map to C10000004.
 * Every method closes its stream in a finally block and ignores a failing close.
 */
package cn.org.hx.utils;

import cn.org.hx.exception.MSException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileTools {
	/**
	 * ByteToFile
	 * @param strFileNameOut
	 * @param strData
	 * @throws MSException
	 */
	public static void writeByteToFile(String strFileNameOut, String strData) throws MSException {
		// getParentFile is null for a bare file name, in which case no directory is created and
		// the file is written relative to the working directory.
		File file = new File(strFileNameOut).getParentFile();
		if (file != null && !file.exists()) {
			// When mkdirs returns false, the directory could not be created, so the write stops
			// with C10000003 before any stream is opened.
			if (!file.mkdirs())
				throw new MSException("C10000003", "没有找到相应的文件");
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(strFileNameOut, false);
			// getBytes uses the platform default charset, so the bytes written depend on the JVM's
			// encoding.
			fos.write(strData.getBytes());
		} catch (FileNotFoundException e) {
			throw new MSException("C10000003", "没有找到相应的文件", e.getMessage());
		} catch (IOException e) {
			throw new MSException("C10000004","IO流错误", e.getMessage());
		}finally{
			try {
				if(fos!=null)
					fos.close();
			} catch (IOException e) {
				// A close failure is swallowed; it never replaces an exception from the try block
				// and never reaches the caller.
				fos=null;
			}
		}
	}
	
	
	/**
	 * Same steps as the String overload, but writes the given bytes unchanged; a zero-length array
	 * leaves an empty file.
	 */
	public static void writeByteToFile(String strFileNameOut, byte[] bData) throws MSException {
		File file = new File(strFileNameOut).getParentFile();
		if (file != null && !file.exists()) {
			if (!file.mkdirs())
				throw new MSException("C10000003", "没有找到相应的文件");
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(strFileNameOut, false);
			fos.write(bData);
		} catch (FileNotFoundException e) {
			throw new MSException("C10000003", "没有找到相应的文件", e.getMessage());
		} catch (IOException e) {
			throw new MSException("C10000004", "IO流错误", e.getMessage());
		}finally{
			try {
				if(fos!=null)
					fos.close();
			} catch (IOException e) {
				fos=null;
			}
		}
	}
	
	
	/**
	 * readFile
	 * @param strFileNameIn
	 * @throws MSException
	 */
	public static byte[] readFile(String strFileNameIn) throws MSException{
		byte[] bOrgData=null;
		FileInputStream fis = null;
		try{
		
			// 读文件内容
			fis = new FileInputStream(strFileNameIn);
			// The buffer is sized once from available() and read in full. An empty file yields a
			// zero-length array.
			bOrgData = new byte[fis.available()];
			new DataInputStream(fis).readFully(bOrgData);
		}catch(FileNotFoundException fnfe)
		{
			throw new MSException("C10000003","没有找到相应的文件",fnfe.getMessage());
		}
		catch(IOException ie)
		{
			throw new MSException("C10000004","IO流错误",ie.getMessage());
		}finally{
			try {
				if(fis!=null)
					fis.close();
			} catch (IOException ioe) {
				fis=null;
			}
		}
		
		return bOrgData;
	}
	
	
/**
 * Sizes the buffer from available() like the path overload, but fills it with a single read call
 * instead of readFully.
 */
public static byte[] readFile(File fileIn) throws MSException{
        
        byte[] bOrgData=null;
        FileInputStream fis = null;
        try{
        
            // 读文件内容
            fis = new FileInputStream(fileIn);
            bOrgData = new byte[fis.available()];
            fis.read(bOrgData);
        }catch(FileNotFoundException fnfe)
        {
            throw new MSException("C10000003","没有找到相应的文件",fnfe.getMessage());
        }
        catch(IOException ie)
        {
            throw new MSException("C10000004","IO流错误",ie.getMessage());
        }finally{
            try {
                if(fis!=null)
                    fis.close();
            } catch (IOException ioe) {
                fis=null;
            }
        }
        
        return bOrgData;
    }


/**
 * File-based counterpart of the byte-array writer; a fileOut with no parent skips directory
 * creation.
 */
public static void writeByteToFile(File fileOut, byte[] bData) throws MSException{
    File file = fileOut.getParentFile();
    if (file != null && !file.exists()) {
        if (!file.mkdirs())
            throw new MSException("C10000003", "没有找到相应的文件");
    }
    FileOutputStream fos = null;
    try {
        fos = new FileOutputStream(fileOut, false);
        fos.write(bData);
    } catch (FileNotFoundException e) {
        throw new MSException("C10000003", "没有找到相应的文件", e.getMessage());
    } catch (IOException e) {
        throw new MSException("C10000004", "IO流错误", e.getMessage());
    }finally{
        try {
            if(fos!=null)
                fos.close();
        } catch (IOException e) {
            fos=null;
        }
    }
    
}
}
