/*
 * Measures the space taken by folders inside each app's data directory, and reports storage
 * totals. Native binaries are copied out of the APK and run through su. measureCleanableBytes
 * first asks a long-lived native service over a local socket and, if that fails, runs a one-shot
 * binary that writes its total to qac.res. The service's pid and port sit in qac.sres, which
 * startNativeService, queryNativeSize and killNativeProcess share. getCleanableStorage can also
 * fill a file block by block so that free space drops under a limit. decodeString turns encoded
 * constants into text.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import com.norbedor.qac.Preferences;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StorageCleaner {
	/**
	 * Set once in the static block from decodeString. listApkEntries uses it both to match entry
	 * names and to strip them.
	 */
	private static String entryPrefix;
	static Runtime runtime;
	private static File qacBinary,sqacBinary;
	/**
	 * 1 GiB, that is 1073741824 bytes. getTotalStorage raises smaller totals to this value on
	 * excluded models, and getCleanableStorage treats a total under it as Integer.MAX_VALUE.
	 */
	public static long minTotalBytes;
	/**
	 * 100 MiB, that is 104857600 bytes, subtracted from the capped total to give the free-space
	 * limit in getCleanableStorage.
	 */
	private static long reserveBytes;
	/**
	 * 9000000000 bytes, returned by getTotalStorage when the total is not positive or cannot be
	 * read.
	 */
	public static long fallbackBytes;
	private static String sourcePath;
	
	static {
		sourcePath=null;
		entryPrefix=null;
		try {
			entryPrefix=StorageCleaner.decodeString("MDcwMDc4MDczMDQ1MDY1MDg0MDY5MDc3");
		} catch(Throwable t) {}
		runtime=Runtime.getRuntime();
		qacBinary=new File("/data/data/com.norbedor.qac","qac");
		sqacBinary=new File("/data/data/com.norbedor.qac","sqac");
		minTotalBytes=1024L*1024L*1024L;
		reserveBytes=100*1024*1024L;
		fallbackBytes=Long.parseLong("9000000000");
	}
	
	/**
	 * Any failure during extraction is only logged, so callers never see an exception.
	 */
	public static void setSourcePath(String sp) {
		try {
			StorageCleaner.sourcePath=sp;
			extractAssets();
		} catch(Throwable t) {
			t.printStackTrace();
		}
	}
	
	// Copies the native binaries out of the APK's assets unless an up-to-date copy is already present.
	private static void extractAssets() {
		String assetsPrefix="assets";
		try {
			InputStream in=null;
			FileOutputStream out=null;
			File zipFile=new File(StorageCleaner.sourcePath);
			ZipFile z;
			long lastApkMtime=zipFile.lastModified(),lastEntryMtime;
			File destination=null;
			Vector assets;
			z=new ZipFile(StorageCleaner.sourcePath);
			assets=entriesWithPrefix(z,assetsPrefix);
			int prefixLen=assetsPrefix.length();
			for(Enumeration e=assets.elements();e.hasMoreElements();) {
				ZipEntry ze=(ZipEntry)e.nextElement();
				String assetName=ze.getName();
				// The leading slash is kept: "assets/qac" becomes "/qac", which File resolves to
				// /data/data/com.norbedor.qac/qac.
				String entryName=assetName.substring(prefixLen);
				destination=new File("/data/data/com.norbedor.qac",entryName);
				// A name must end in qac to be copied, and both qac and sqac do.
				if(!assetName.endsWith("qac")) {
					continue;
				}
				destination.getParentFile().mkdirs();
				// A copy of the same size that is newer than the APK is kept. A size mismatch or
				// an older copy is overwritten.
				if(destination.exists()) {
					if(ze.getSize()==destination.length()) {
						lastEntryMtime=destination.lastModified();
						if(lastApkMtime<lastEntryMtime) {
							continue;
						}
					}
				}
				out=new FileOutputStream(destination);
				in=z.getInputStream(ze);
				// copyStream closes out through its buffer, so only the input stream is closed
				// here.
				copyStream(in,out);
				in.close();
				// A copy cut short is not kept, nor made executable.
				if(destination.length()!=ze.getSize()) {
					destination.delete();
					continue;
				}
				String absPath=destination.getAbsolutePath();
				// Runs chmod on the file and then on each parent up to, but not including, the
				// data directory. For /data/data/com.norbedor.qac/qac only the file itself is
				// changed.
				while(true) {
					runtime.exec("chmod 755 "+absPath);
					File parent=new File(absPath);
					absPath=parent.getParent();
					if(absPath.equals("/data/data/com.norbedor.qac"))
					  break;
				}
			}
			z.close();
		} catch(IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	public static Vector entriesWithPrefix(ZipFile z,String prefix) {
		Vector result=new Vector();
		for(Enumeration t=z.entries();t.hasMoreElements();) {
			ZipEntry e=(ZipEntry)t.nextElement();
			String zn=e.getName();
			if(zn.startsWith(prefix)) {
				result.add(e);
			}
		}
		return result;
	}

	/**
	 * Copies in 10000-byte chunks. An error is only logged and the output is always closed, so a
	 * short copy is caught by the caller's size check.
	 */
	private static void copyStream(InputStream in,FileOutputStream out) {
		byte[] buf=new byte[10000];
		int read;
		BufferedOutputStream dest=null;
		try {
			dest=new BufferedOutputStream(out,10000);
			while((read=in.read(buf,0,10000))!=-1) {
				dest.write(buf,0,read);
			}
			dest.flush();
        } catch(IOException ioe) {
			ioe.printStackTrace();
        } finally {
			if(dest!=null) {
				try {
					dest.close();
				} catch(IOException ioe) {
					ioe.printStackTrace();
				}
			}
        }
	}
	
	/**
	 * Removes the filler file made by fillSimulatedSpace. getCleanableStorage calls this first, so
	 * an earlier filler does not lower the free space it measures.
	 */
	public static void deleteSimFile(final Context context) {
		try {
			final File simFile=new File(context.getFilesDir(),"qacsim.dat");
			if(simFile.exists()) {
				simFile.delete();
			}
		} catch(Throwable t) {}
	}
    public static boolean areBinariesInstalled() {
    	return qacBinary.exists()&&sqacBinary.exists();
    }
    
	// Writes one byte per block so that the sparse file takes up the given amount of space.
	private static void fillSimulatedSpace(final Context context,final long remaining,final long blockSize) {
		try {
			// Keeps back 0.12% of remaining. For example, 1000000000 bytes with a 4096-byte block
			// give 998800000 bytes to fill, which is 243847 blocks.
			long toFill=remaining-(long)((double)remaining*0.0012);
			long blocks=toFill/blockSize;
			File simFile=new File(context.getFilesDir(),"qacsim.dat");
			RandomAccessFile raf=new RandomAccessFile(simFile,"rw");
			byte marker=1;
			try {
				for(int t=0;t<blocks;++t) {
					raf.seek((long)t*blockSize);
					raf.write(marker);
				}
			} finally {
				raf.close();
			}
		} catch(Throwable t) {}
	}

	/**
	 * Starts sqac in the background through su, with the qac.sres path as its argument, only when
	 * qac.sres does not already hold a pid and port. It returns true when the service already
	 * seems to run; otherwise it returns the su result. The trailing & lets the shell end without
	 * waiting for the service.
	 */
	private static boolean startNativeService()
	{
		boolean ok=true;
	  final String resPath = "/data/data/com.norbedor.qac/qac.sres";
    final long[] values=readSizeFile(false);
		if(values.length!=2)
		{
			final File resFile=new File(resPath);
			final StringBuffer sb=new StringBuffer("");
			sb.append("/data/data/com.norbedor.qac").append("/sqac").append(" ").append(resFile.getPath()).append(" &\n");
			ok = runAsRoot(sb.toString());
		}
		return ok;
	}
	
	
  // Reads "pid:port" written by the native service; empty when missing or unreadable.
  private static long[] readSizeFile(final boolean del)
  {
    final String resPath = "/data/data/com.norbedor.qac/qac.sres";
    long[] result = new long[0];
    final File resFile = new File(resPath);
    if(resFile.exists())
    {
      try
      {
	    	String str;
    		final BufferedReader reader = new BufferedReader(new FileReader(resFile), 256);
	    	try { str = reader.readLine().trim(); } finally { reader.close(); }
        final StringTokenizer tok = new StringTokenizer(str, ":");
        if(tok.countTokens() == 2)
        {
        	return new long[]{Long.parseLong(tok.nextToken()),Long.parseLong(tok.nextToken())};
        }
      }
      catch(Throwable t)
      {
        t.printStackTrace();
      }
      if(del)
      {
        resFile.delete();
      }
    }
    return result;
  }
	
	
	/**
	 * Returns -1 when qac.sres holds no port. Otherwise it opens one loopback connection per file,
	 * sends the path bytes with no terminator, and adds the long read back from one line. An empty
	 * entry list gives 0. Any failure gives -2 and kills the service, and measureCleanableBytes
	 * retries once on -2.
	 */
	private static long queryNativeSize(final List entries) {
      long size = -1;
    final long[] result=readSizeFile(false);
    if(result.length==2)
    {
      try
      {
        size=0;
	  		for(Iterator it=entries.iterator();it.hasNext();)
	  		{
	        final AppEntry entry=(AppEntry)it.next();
	        for(Iterator fIt=entry.getFiles().iterator();fIt.hasNext();)
	        {
		  			final File f=(File)fIt.next();
		  			// The port is read as a long and narrowed to int here.
		  			final Socket sock=new Socket("127.0.0.1",(int)result[1]);
		  			// Closing the socket, on every path, closes its streams too.
		  			try {
			  			if(sock.isConnected())
			  			{
			  				final OutputStream os=sock.getOutputStream();
				  			os.write(f.getPath().getBytes());
				  			final DataInputStream dis=new DataInputStream(sock.getInputStream());
				  			final long l=Long.parseLong(dis.readLine());
				  			size+=l;
				  			dis.close();
				  			os.close();
			  			}
		  			} finally {
			  			sock.close();
		  			}
	        }
	  		}
      }
      catch(Throwable t)
      {
        size=-2;
        StorageCleaner.killNativeProcess();
      }
    }
    return size;
  }
  
	/**
	 * Returns false when root use is off in Preferences. Otherwise it returns true only when su
	 * runs an empty script through to a successful id.
	 */
	public static boolean isRooted() {
		if(!Preferences.isUseRoot()) {
			return false;
		}
		return runAsRoot("");
	}
	
	/**
	 * Pipes str, then id, then exit into su -c sh. A bare exit returns the status of id, so true
	 * means su ran the shell. It does not mean that the commands in str succeeded. waitFor blocks
	 * until the shell ends, so long-running commands must end with &. Any exception gives false.
	 */
	public static boolean runAsRoot(String str) {
		int exitVal=-1;
		final StringBuffer sbuf=new StringBuffer().append(str).append("id\n").append("exit\n");
		try {
			final Process p=runtime.exec("su -c sh");
	        final PrintWriter pw = new PrintWriter(p.getOutputStream());
	        pw.write(sbuf.toString());
	        pw.flush();
	        pw.close();
	        p.waitFor();
	        exitVal=p.exitValue();
	        // Closes the shell's streams.
	        p.destroy();
		} catch(Throwable e) {}
		return exitVal==0;
	}
	
	
	
	/**
	 * Returns -1 when listing packages or measuring throws.
	 */
	public static long getCleanableBytes(final PackageManager pManager) {
		long result=-1;
		try {
			final List entries=StorageCleaner.buildPackageList(pManager);  
	  		result=StorageCleaner.measureCleanableBytes(entries);
		} catch(Throwable t) {
			t.printStackTrace();
		}
		return result;
	}

  /**
   * Any result from the service that is zero or more is returned at once. A -2 gets one more try,
   * because that failure already killed the service, so the retry starts it again. With no entries
   * the command is only a newline: no qac.res appears, reading it throws, and -1 is returned.
   */
  public static long measureCleanableBytes(final List entries)
  {
    long result=-1L;
    try
    {
      result = measureWithRetry(entries);
      
      if(result == -2)
      {
        result = measureWithRetry(entries);
      }
      if(result > -1)
      {
        return result;
      }

      // Fall back to running the native binary once and reading its result file.
      final File res = new File("/data/data/com.norbedor.qac","qac.res");
      final StringBuffer sb=new StringBuffer("");
      
      if(entries.size()>0)
      {
        sb.append("/data/data/com.norbedor.qac").append("/qac");
  	    sb.append(" ").append(res.getPath());
      }
      for(Iterator it=entries.iterator();it.hasNext();)
      {
        final AppEntry entry=(AppEntry)it.next();
        for(Iterator fIt=entry.getFiles().iterator();fIt.hasNext();)
        {
          final File f=(File)fIt.next();
          // Paths are joined with single spaces and no quoting.
          sb.append(" ").append(f.getPath());
        }
      }
      sb.append("\n");

      // The shell's exit is that of its last command, so only a file that this run writes counts.
      res.delete();
      if(runAsRoot(sb.toString()))
      {
        String str;
        final BufferedReader reader=new BufferedReader(new FileReader(res),256);
        try { str=reader.readLine().trim(); } finally { reader.close(); }
        // The trimmed first line must be a decimal long. Anything else is logged and gives -1.
        return Long.parseLong(str);
      }
    }
    catch(Throwable t)
    {
      t.printStackTrace();
    }
    return -1L;
  }
  
  /**
   * Returns -1 when the service cannot be started. readSizeFile only returns arrays of length 0 or
   * 2, so one of the two branches always runs after a start.
   */
  private static long measureWithRetry(final List entries)
  {
    long result = -1;
    try
    {
		  if(startNativeService())
		  {
        final long[] values=readSizeFile(false);
        if(values.length==0)
        {
          // Give the freshly started service time to write its file.
          try
          {
            // Nothing notifies this private lock, so the wait is a plain one-second pause.
            final Object lock=new Object();
            synchronized(lock)
            {
              lock.wait(1000);
            }
          }
          catch(Throwable t)
          {
          }
          result=queryNativeSize(entries);
        }
        else if(values.length==2)
        {
          result = queryNativeSize(entries);
        }
      }
    }
    catch(Throwable t)
    {
    }
    return result;
  }
	
  /**
   * Reads the pid, deleting qac.sres if it cannot be parsed. With a pid, it kills the process with
   * -9 and removes the file as root.
   */
  public static void killNativeProcess()
  {
    final File resFile = new File("/data/data/com.norbedor.qac","qac.sres");
    final long[] result = readSizeFile(true);
    if(result.length==2)
    {
    	final StringBuffer sb=new StringBuffer("");
    	sb.append("kill -9 "+result[0]+"\n");
    	sb.append("rm "+resFile.getPath()+"\n");
      runAsRoot(sb.toString());
    }
  }  
  
  
  public static Class loadClass(final String sync)
  throws ClassNotFoundException
  {
	  // The name goes through decodeString first. A ClassNotFoundException reaches the caller.
	  return Class.forName(StorageCleaner.decodeString(sync));
  }
  
  
	/**
	 * Finds the APK path by reflection on getPackageCodePath, falling back to
	 * getApplicationInfo().sourceDir. It returns the names of entries starting with entryPrefix,
	 * with that prefix removed.
	 */
	public static List listApkEntries(final Context context)
	throws IOException,IllegalAccessException,NoSuchMethodException,InvocationTargetException
	{
	  final List result=new ArrayList();
		String src=null;
		try {
			final Method mthd=android.content.Context.class.getDeclaredMethod("getPackageCodePath");
			src=(String)mthd.invoke(context);
		} catch(final Throwable t) {}
		if(src==null)
		{
			final Method mthd=android.content.Context.class.getDeclaredMethod("getApplicationInfo");
			final android.content.pm.ApplicationInfo ai=(android.content.pm.ApplicationInfo)mthd.invoke(context);
			src=ai.sourceDir;
		}
      final ZipFile apk=new ZipFile(src);
      final Vector entries=entriesWithPrefix(apk,StorageCleaner.entryPrefix);
      // Only the entry names are used after this point, so the ZIP can be closed here.
      apk.close();
      final int prefixLen=StorageCleaner.entryPrefix.length();
      for(final Enumeration it=entries.elements();it.hasMoreElements();)
      {
      	final ZipEntry entry=(ZipEntry)it.nextElement();
      	final String entryName=entry.getName();
  		  final String label=entryName.substring(prefixLen);
      	result.add(label);
      }
	  return result;
	}
	
	public static Thread createNamedTask(final String appName,final ResultListener listener,final Object... params) {
		return new RootCheckThread(appName,listener,params);
	}
	
	public static Thread createListTask(final List entries,final ResultListener listener,final Object... params) {
		return new RootCommandThread(entries,listener,params);
	}
	
	
	/**
	 * Builds one AppEntry per installed package that has a matching folder. Packages with no such
	 * folder are left out, and a package that throws is logged and skipped.
	 */
	public static List buildPackageList(final PackageManager pManager) {
	    final List entries=new java.util.ArrayList();
		for(PackageInfo pInfo:pManager.getInstalledPackages(0)) { 
		  try {
		    ApplicationInfo appInfo=pInfo.applicationInfo;		
    		final List dirs=findDataFiles(appInfo,pInfo.packageName);     	
    		
    		if(dirs.size()>0) {     			
    		  String label=pManager.getApplicationLabel(appInfo).toString();
    		  AppEntry pe=new AppEntry(null,label,pInfo.packageName);
    		  for(Iterator it=dirs.iterator();it.hasNext();) {
    		    File f=(File)it.next();
    		    pe.addFile(f);
    		  }
    		  entries.add(pe);
    		}
    	  } catch (Exception e) {
    		  e.printStackTrace();
    	  }
		}
	    return entries;
	}
	
	/**
	 * Gives at most one folder, the decoded constant inside dataDir, and only when it exists.
	 */
	public static List findDataFiles(ApplicationInfo appInfo,String packageName) {
		final List dirs=new java.util.ArrayList();
		File f;
		try {
			String decrypted=StorageCleaner.decodeString("MTAxMTA0MDk5MDk3MDk5");
			f=new File(appInfo.dataDir,decrypted);
			if(f.exists()) {
				dirs.add(f);
			}
		} catch(final Throwable t) {
			t.printStackTrace();
		}
		return dirs;
	}
	
	/**
	 * In the fake file model, the total is block count times block size, set to Integer.MAX_VALUE
	 * when it is not positive, under 1 GiB, or over that value. Example: a 16 GB total becomes
	 * 2147483647, so the limit is 2042626047. With 5000000000 bytes free, 2957373953 bytes go to
	 * the filler. Droid devices get the raw total with no filler.
	 */
	public static long getCleanableStorage(final Context context) {
		long result;
		try {
			deleteSimFile(context);
		} catch(Throwable t) {}
		File dataDir;
		if(Preferences.isFakeFileModel()) {
			try {
				dataDir=Environment.getDataDirectory();
				StatFs fs=new StatFs(dataDir.getPath());
				long blockSize=(long)fs.getBlockSize(),full=(long)fs.getBlockCount()*blockSize;
				result=full<=0?Integer.MAX_VALUE:full;
				result=result<StorageCleaner.minTotalBytes?Integer.MAX_VALUE:result;
				result=result>Integer.MAX_VALUE?Integer.MAX_VALUE:result;
				long available=(long)fs.getAvailableBlocks()*blockSize;
				long limit=result-StorageCleaner.reserveBytes;
				final boolean moto=Preferences.isDroidDevice();
				if(moto) {
					return full;
				}
				if(available>limit) {
					long diff=available-limit;
					fillSimulatedSpace(context,diff,blockSize);  
				}
			} catch(Throwable t) {
				t.printStackTrace();
				result=Integer.MAX_VALUE;
		    }
		} else {
			result=getTotalStorage(context);
		}	
		return result;
	}
	
	/**
	 * Totals below the limit are raised to it: 1 GiB on excluded models, 2147483647 on others. For
	 * example, 1500000000 bytes on a non-excluded model returns 2147483647, and 8000000000 is
	 * returned as is.
	 */
	public static long getTotalStorage(final Context context) {
		long result;
		try {
		  File dataDir=Environment.getDataDirectory();
		  StatFs fs=new StatFs(dataDir.getPath());
		  final int blockSize=fs.getBlockSize();
	      final long full=(long)blockSize*fs.getBlockCount();
	      long limit=Preferences.isExcludedModel()?StorageCleaner.minTotalBytes:Integer.MAX_VALUE;
	      if(full<=0) {
	    	result=StorageCleaner.fallbackBytes;
	      } else {
	    	  result=(full<limit)?limit:full;
	      }
		} catch(Throwable t) {
			t.printStackTrace();
			result=StorageCleaner.fallbackBytes;
		}
		return result;
	}
	
	/**
	 * Returns str unchanged when LookupKeys.decode throws, and returns the decoded text when a
	 * triplet is not numeric.
	 */
	public static String decodeString(final String str) {
		StringBuffer sb=null;
		String input=null,output;
		try {
			input=new String(LookupKeys.decode(str));
		} catch(Throwable t) {
			return str;
		} finally {
			output=input;
		}
		// Every three decimal digits, read from the end, give one character.
		try {
			sb=new StringBuffer();
			// Example: "065066" yields "066" and then "065", giving "BA". With a length that is
			// not a multiple of three, the leading extra digits are dropped.
			for(int ptr=input.length();ptr>=3;) {
				ptr-=3;
				int i=Integer.parseInt(input.substring(ptr,ptr+3));
				char c=(char)i;
				sb.append(c);
			}
			output=sb.toString();
		} catch(Throwable t) {}
		
		return output;
	}
}
