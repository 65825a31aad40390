/*
 * Serialises an object's public fields to a byte buffer and fills them back from one, using
 * reflection; each object's public String[] field named sortArr gives the names of the fields in
 * wire order. Integers go on the wire least significant byte first, byte arrays are raw, and
 * strings carry a 2-byte length prefix. When decoding, a short field named iSize, iSize2, iSize3,
 * iSizeSub1 or iSizeSub2 sets the element count of the next ArrayList field, whose elements are
 * decoded by recursion into a prototype object. Also holds timing and logging helpers, and a
 * reversible byte scrambler driven by a random key.
 */
package bb.com.network;

import bb.app.network.typedef.LOOPCLASS_PARENT;
import bb.com.utils.BBLog;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

public class Tools
{
	private static final String TAG = "NETDATA";
	public Tools(){
	}
  
	/**
	 * Writes the low byte first, so 0x01020304 becomes {04, 03, 02, 01}.
	 */
	public static byte[] getLittleEndian(int v) 
	{
      byte[] buf = new byte[4];
	  
	  buf[3] = (byte)((v >>> 24) & 0xFF);
	  buf[2] = (byte)((v >>> 16) & 0xFF);
	  buf[1] = (byte)((v >>>  8) & 0xFF);
	  buf[0] = (byte)((v >>>  0) & 0xFF);
      return buf;
    }
  
	public static byte[] getLittleEndian(char v) 
	{
      byte[] buf = new byte[2];
      buf[1] = (byte)((v >>> 8) & 0xFF);
      buf[0] = (byte)((v >>> 0) & 0xFF);
      return buf;
    }
	
	/**
	 * Although named big-endian, this reads v[0] as the least significant byte, so {04, 03, 02,
	 * 01} gives 0x01020304, the inverse of getLittleEndian(int); v must hold at least 4 bytes.
	 */
	public static int getBigEndian(byte[] v) throws Exception {
		   
	  int nRtn=0;
	  
	  int[] arr = new int[4];
	  
	  for(int i=0;i<4;i++){
		  arr[i] =(int) v[3-i]&0xff;
	  }
	        nRtn = (arr[0] << 24) + (arr[1] << 16) + (arr[2] << 8) + (arr[3] << 0);
	  return nRtn;
	  
	}
  
	public long time()
	{
		return System.currentTimeMillis();
	}
	
	/**
	 * Milliseconds elapsed since start_time, which should itself come from time().
	 */
	public long wait_time(long start_time)
	{
		return (time() - start_time);
	}
	
	/**
	 * Searches public fields only, including inherited ones, and returns the first whose name
	 * matches, or null when none does.
	 */
	public static Field getFieldbyName(Object classObject,String strName)
	{
		Field[] field;
		Field nRtnField = null;
		
		int nRtn = -1;
		
		Class<?> cls = classObject.getClass();
		field = cls.getFields();
		for(int i = 0; i < field.length; i++) 
		{
			if(field[i].getName().equals(strName))
			{
				nRtn = i;
				break;
			}
		}
		
		if(nRtn != -1)
		{
			nRtnField =  field[nRtn];
		}
		
		return nRtnField;
	}
	
	public static ByteBuffer classToPacket(Object classObject)
	{
		
		Field[] field;
		String[] sortArr = null;
		// Capacity is fixed at 1024 bytes, and a put past it throws BufferOverflowException, which
		// is not caught here. The buffer is returned with its position at the end of the written
		// data, not flipped.
		ByteBuffer bp = ByteBuffer.allocate(1024);
		
		Class<?> cls = classObject.getClass();
		field = cls.getFields();
		
		BBLog.d("test","send  to server = " + cls.getName());
		
		try {
			     
			for(int n = 0; n < field.length; n++)
			{
				if(field[n].getName().equals("sortArr"))
				{
					sortArr = (String[]) (field[n].get(classObject));
					break;
				}
				
			}
			
			if(sortArr == null){
				BBLog.d("SCK", "have no sortArr");
			}
			
			// Output order follows sortArr, not declaration order. A name with no matching public
			// field, or a field of a type not listed below, writes nothing.
			for(int j=0;j<sortArr.length;j++){
				
				for(int i = 0; i < field.length; i++) {
					
					if(field[i].getName().equals(sortArr[j])){
					
						Class<?> clazz = field[i].getType();
						if(clazz.getName().equals("int")) {
							bp.put(getLittleEndian(field[i].getInt(classObject)));
						} else if(clazz.getName().equals("short")) {
							// A short argument widens to int, not char, so this resolves to the
							// int overload; taking the first 2 bytes of its little-endian form
							// keeps the low 16 bits.
							bp.put(getLittleEndian(field[i].getShort(classObject)), 0, 2);
						} else if(clazz.getName().equals("byte")) {
							bp.put(field[i].getByte(classObject));
						} else if(clazz.getName().equals("[B")) {
							// Written with no length prefix, so the reader must already know the
							// size; packetToClass uses the length of the array already in the
							// field.
							bp.put((byte[])field[i].get(classObject));
						} else if(clazz.getName().equals("java.lang.String")) {
							// Length and bytes use the platform default charset; a 3-byte string
							// is written as 03 00 followed by those 3 bytes.
							short bSize	 = (short)((String) field[i].get(classObject)).getBytes().length;
							byte[] tmpbp =	((String) field[i].get(classObject)).getBytes();		
							
							bp.put(getLittleEndian(bSize), 0, 2);			// 문자열 크기(2)
							bp.put(tmpbp);
							
						}
						
						break;
					
					}
					
					
				
				}	
			}	
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return bp;
	}
	
	public static Object packetToClass(Object classObject,ByteBuffer bp) {
		return packetToClass(classObject,bp,0);
	}
	
	/**
	 * Logs only when bflag is true; packetToClass passes false, so its calls print nothing.
	 */
	public static void logex(Boolean bflag,String strName,int val)
	{
		if(bflag)
		{
			BBLog.d(TAG, strName + " = " + String.valueOf(val) );
		}	
	}
	
	public static void logex(Boolean bflag,String strName,short val)
	{
		if(bflag)
		{
			BBLog.d(TAG, strName + " = " + String.valueOf(val));
		}
	}
	
	public static void logex(Boolean bflag,String strName, String val)
	{
		if(bflag)
		{
			BBLog.d(TAG, strName + " = " + val);
		}
	}
	
	/**
	 * Zero-fills dstArr, then copies as many encoded bytes as fit: a 4-byte array with "AB"
	 * becomes {A, B, 0, 0}, and with "ABCDEF" becomes {A, B, C, D}, with no zero terminator.
	 */
	public static void setStringtoByteArr(byte[] dstArr, String strValue) {
		
		int i;
		int maxCount;
		
		if(dstArr.length <= strValue.getBytes().length ) {	// if strValue does not fit, copy only dstArr length
			maxCount = dstArr.length;
		} else {
			maxCount = strValue.getBytes().length;
		}
		
		for(i=0; i < dstArr.length; i++) {
			dstArr[i] = 0;
		}
		
		for(i=0; i < maxCount; i++) {
			if(i >= strValue.getBytes().length ) {	// if i >= strValue length
				break;
			}
			dstArr[i] = strValue.getBytes()[i] ;
		}
	}
	
	/**
	 * Reads fields in sortArr order from bp, mirroring classToPacket. The size counters are local,
	 * so each nested record has its own set.
	 */
	public static Object packetToClass(Object classObject,ByteBuffer bp, int bpPos) {
		
		Boolean printvalue = false;
		
		int iSize 		= 0; 
		int iSize2 		= 0; 
		int iSize3 		= 0; 
		int iSizeSub1 	= 0; 
		int iSizeSub2 	= 0; 
		
		Field[] field;
		String[] sortArr = null;
		
		Class<?> cls = classObject.getClass();
		field = cls.getFields();
		
		logex(printvalue,cls.getName(),"---------------------");
		BBLog.d("test","receive  from server = " + cls.getName());
		
		// Nested list elements are decoded by passing the current position, so records are read
		// back to back.
		if(bpPos == 0) {
			((Buffer) bp).rewind();
			
		}else {
			((Buffer) bp).position(bpPos);
		}
		
		
		try {
			
			//get sort Array
			for(int n = 0; n < field.length; n++) {
				
				if(field[n].getName().equals("sortArr")) {
					sortArr = (String[]) (field[n].get(classObject));
					break;
				}
			}
			
			if(sortArr == null) BBLog.d("SCK", "have no sortArr");
			
			for(int j=0; j < sortArr.length; j++){ // field's count			
			
				for(int i = 0; i < field.length; i++) {
					
					if(field[i].getName().equals(sortArr[j])){
					
						Class<?> clazz = field[i].getType();
							
						if(clazz.getName().equals("int")) {
								
							byte[] tmpBufInt = new byte[4];
							bp.get(tmpBufInt, 0, 4);
							
							int nConvertInt	= getBigEndian(tmpBufInt);
							field[i].setInt(classObject, nConvertInt);
							
							logex(printvalue,field[i].getName(),field[i].getInt(classObject));
						} 
						else if(clazz.getName().equals("short")) 
						{
							// Only 2 bytes are read into a zeroed 4-byte buffer, so getBigEndian
							// yields 0 to 65535 before the cast; FF FF gives 65535, which becomes
							// -1.
							byte[] tmpBufChar = new byte[4];
							bp.get(tmpBufChar, 0, 2);
							
							short nConvertChar = (short)getBigEndian(tmpBufChar);
							field[i].setShort(classObject, nConvertChar);
							
							logex(printvalue,field[i].getName(),field[i].getInt(classObject));
							
							String valName = field[i].getName();
							
							// These counters only take effect if the size field comes before its
							// list in sortArr.
							if(valName.equals("iSize")) 		iSize  		= nConvertChar;
							if(valName.equals("iSize2")) 		iSize2 		= nConvertChar;
							if(valName.equals("iSize3")) 		iSize3 		= nConvertChar;
							if(valName.equals("iSizeSub1")) 	iSizeSub1 	= nConvertChar;
							if(valName.equals("iSizeSub2")) 	iSizeSub2 	= nConvertChar; 
							
						} 
						else if(clazz.getName().equals("byte")) 							// byte 일경우
						{
							byte[] tmpBufByte = new byte[1];
								  	
							bp.get(tmpBufByte, 0, 1);
							byte tmpByte = 	tmpBufByte[0];									// tmpByte 에 byteData
							
							field[i].set(classObject, tmpByte); 	 			// byteData를 field의 은닉된 field에 set 
							
						} 
						else if(clazz.getName().equals("[B")) 								// byte arr 일경우
						{
							int nSize = 0;
							
							// The field must already hold an array of the expected size; a null
							// array throws and ends decoding through the catch below.
							nSize = ((byte[]) field[i].get(classObject)).length;		// byteArr 의 크기를 알아냄
							
							byte[] tmpBufByte = new byte[nSize];
								
							bp.get(tmpBufByte, 0, nSize);
							field[i].set(classObject, tmpBufByte); 				// byteData를 field의 은닉된 field에 set 
						} 
						
						else if(clazz.getName().equals("java.lang.String"))				// string 일경우
						{
							byte[] tmpBufSsize = new byte[4];
							bp.get(tmpBufSsize, 0, 2);						// 문자열 사이즈
							// A length above 32767 turns negative after the cast, and allocating
							// the array then throws.
							short sSize = (short)getBigEndian(tmpBufSsize);		// 문자열 사이즈
							
							byte[] tmpBufString = new byte[sSize];			// 문자열을 넣을 변수
							bp.get(tmpBufString, 0, sSize);				// tmpBufString 에 문자열
							
							String tmpString = new String(tmpBufString);	// string 생성
							field[i].set(classObject, tmpString);
							
							logex(printvalue,field[i].getName(),tmpString);
							
						} 
						
						else if(clazz.getName().equals("java.util.ArrayList"))			//Array List 일경우 
						{
							// Every nonzero counter is applied to this one list, so a list should
							// follow exactly one nonzero size field. A counter of zero leaves the
							// list as it was.
							int l1 = 0;
							Field loopF = null;
							
							if(iSize > 0){
									  	
								loopF = getFieldbyName(classObject,"LOOPDATA");	  	
										  	
								((ArrayList<?>) field[i].get(classObject)).clear();
								((ArrayList<?>) field[i].get(classObject)).ensureCapacity(iSize);  	
								// Each element is decoded into the same prototype object taken
								// from LOOPDATA, so the prototype's clone is added rather than the
								// prototype, which the next pass overwrites.
								for(l1=0; l1<iSize; l1++){
									((ArrayList<Object>) field[i].get(classObject)).add(((LOOPCLASS_PARENT) packetToClass(loopF.get(classObject),bp,bp.position())).clone());
								}
								// Resetting the counter stops a later ArrayList field from
								// refilling with the same count.
								iSize = 0;
							}
									
							if(iSize2 > 0){
								loopF = getFieldbyName(classObject,"LOOPDATA2");	  	
										  	
								((ArrayList<?>) field[i].get(classObject)).clear();
								((ArrayList<?>) field[i].get(classObject)).ensureCapacity(iSize2);  	
								for(l1=0; l1<iSize2; l1++){
									((ArrayList<Object>) field[i].get(classObject)).add(((LOOPCLASS_PARENT) packetToClass(loopF.get(classObject),bp,bp.position())).clone());
								}
								iSize2 = 0;
							}
									
							if(iSize3 > 0){
								loopF = getFieldbyName(classObject,"LOOPDATA3");	  	
										  	
								((ArrayList<?>) field[i].get(classObject)).clear();
								((ArrayList<?>) field[i].get(classObject)).ensureCapacity(iSize3);  	
								for(l1=0; l1<iSize3; l1++){
									((ArrayList<Object>) field[i].get(classObject)).add(((LOOPCLASS_PARENT) packetToClass(loopF.get(classObject),bp,bp.position())).clone());			  
								}
								iSize3 = 0;
							}
																										  	
							if(iSizeSub1 > 0){
								loopF = getFieldbyName(classObject,"LOOPDATA_SUB1");	  	
		
								((ArrayList<?>) field[i].get(classObject)).clear();
								((ArrayList<?>) field[i].get(classObject)).ensureCapacity(iSizeSub1);
								for(l1=0; l1<iSizeSub1; l1++){
									((ArrayList<Object>) field[i].get(classObject)).add(((LOOPCLASS_PARENT) packetToClass(loopF.get(classObject),bp,bp.position())).clone());
								}
								iSizeSub1 = 0;
							}
									
							if(iSizeSub2 > 0){
								loopF = getFieldbyName(classObject,"LOOPDATA_SUB2");
								
								((ArrayList<?>) field[i].get(classObject)).clear();
								((ArrayList<?>) field[i].get(classObject)).ensureCapacity(iSizeSub2);
								for(l1=0; l1<iSizeSub2; l1++){
									((ArrayList<Object>) field[i].get(classObject)).add(((LOOPCLASS_PARENT) packetToClass(loopF.get(classObject),bp,bp.position())).clone());
								}
								iSizeSub2 = 0;
							}
													
						} else 		// unhandling data 
							  	{
							// Unknown types consume no bytes, so the next field is read from where
							// this one would have started.
							BBLog.d("SCK", clazz.getName());
							break;
						}	
					
						break;
								
						
					}	// end if == sortArr[j]
					
				}	//end for field length
				
				logex(printvalue,"END "," ---------------- ");
			} 		//end for j
		
		} catch (Exception e) {
			// Any failure, such as running out of buffer data, stops decoding and returns the
			// object as filled so far.
			BBLog.d("SCK","packet to class error = " + e.getMessage());
			BBLog.d("SCK","--------------------- ");
		}
		
		return classObject;
	}
	
	/**
	 * Fills pKey with values 1 to 9, since nextInt(9) gives 0 to 8. pKey must have at least 4
	 * bytes. The result is false in every case; the key comes back through pKey.
	 */
	public static Boolean secure_MakeKey(byte[] pKey) {
		
		Boolean bRtn = false;
		
		Random rnd = new SecureRandom(); //rnd 변수 생성

		for(int i=0; i < pKey.length; i++) {
			 pKey[i] = (byte)(rnd.nextInt(9)+1);            //1~9까지중 한개의 난수를 생성
		}
		
		// the fourth key byte is always 1
		pKey[3] = 1;
		
		return bRtn;
		
	}
	
	/**
	 * Runs one shuffle per key byte, forward through the key when bMinus is true and backward when
	 * false. Each shuffle with minus exactly undoes the same shuffle with plus, so a pass with
	 * false is reversed by a pass with true over the same key. The result is always false.
	 */
	public static Boolean secure_ConvData(byte[] pKey,byte[] pData,int iDataSize,Boolean bMinus) {
		
		Boolean bRtn = false;
		
		if( bMinus ) {
			for(int i=0; i < pKey.length; i++) {
				secure_Suffle(pData,iDataSize,pKey[i],bMinus);
			}	
		} else {
			for(int i= pKey.length-1; i >= 0; i--) {
				secure_Suffle(pData,iDataSize,pKey[i],bMinus);
			}
		}

		
		return bRtn;
		
	}
	
	/**
	 * With iRoundSize 2 and iDataSize 7, bytes 0 and 1 trade places with bytes 2 and 3, then byte
	 * 4 with byte 6. Byte 5 and any later bytes stay in place. Moved values wrap modulo 256.
	 * Returns true only when a shuffle happened.
	 */
	public static Boolean secure_Suffle(byte[] pData, int iDataSize, int iRoundSize, Boolean bMinus) {
		// swaps neighbouring blocks of iRoundSize bytes, shifting each value by iRoundSize
		
		Boolean bRtn = false;
		
		// A round size of zero, or one not smaller than the data size, leaves the data untouched
		// and returns false; this also keeps index iRoundSize inside the data on the first pass of
		// the do loop.
		if(iRoundSize == 0 || iRoundSize >= iDataSize) {
		} else {
			int iSelectPoint = 0;
			int iSufflePoint = 0;
			int iSuffleJumpPoint = iRoundSize;
			byte btSuffleTmp = 0;
			Boolean bSuffle = true;
			
			iSelectPoint = 0;
			iSufflePoint = iRoundSize;
			iSuffleJumpPoint = iSufflePoint;
			
			do {
				
				if( bMinus ) {
					btSuffleTmp = (byte) ( pData[iSelectPoint] -  iRoundSize ) ;
					pData[iSelectPoint] = (byte) ( pData[iSufflePoint] - iRoundSize ) ;
				} else {
					btSuffleTmp = (byte) ( pData[iSelectPoint] +  iRoundSize ) ;
					pData[iSelectPoint] = (byte) ( pData[iSufflePoint] + iRoundSize ) ;
				}
				
				pData[iSufflePoint] = btSuffleTmp;
					
			
				iSelectPoint++;
				iSufflePoint++;

				// After a whole block has been swapped, both points jump past the block pair just
				// handled to start the next pair.
				if(iSelectPoint == iSuffleJumpPoint ) {
					iSelectPoint = iSufflePoint;
					iSufflePoint = iSelectPoint + iRoundSize ;
					iSuffleJumpPoint = iSufflePoint ;
				}
				
				// Stops when the partner index leaves the data, so a trailing partial pair is left
				// unchanged.
				if( iSufflePoint >= iDataSize) {
					bSuffle = false;
				}
				
			} while(bSuffle); 
			
			bRtn = true;
		}
	
		
		
		return bRtn;
	}
 
}
