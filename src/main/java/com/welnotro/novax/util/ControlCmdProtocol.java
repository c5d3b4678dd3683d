/*
 * Builds 12-byte light-control frames, one method per effect. Every method starts from the same
 * fixed header and puts an effect code at index 5. It then fills colour at 6-8, brightness at 9
 * and speed at 10 as each effect needs, and finishes with a checksum at index 11. The methods
 * share no state and can be called in any order.
 */
package com.welnotro.novax.util;

import android.graphics.Color;

public class ControlCmdProtocol {
	
	public void sendSteady(int mRGB,int mBri){
		// Layout: 0-3 fixed header, 4 always 0x01, 5 effect code, 6-8 red/green/blue, 9
		// brightness, 10 speed, 11 checksum; unused slots stay 0.
		byte mCmd[] = new byte[]{0x26,0x24,0x6C,0x07,0x01,0x01,0x00,0x00,0x00,0x00,0x00,0x00};
		//0x01 -> steady
		
		mCmd[6] = (byte) Color.red(mRGB);
		mCmd[7] = (byte) Color.green(mRGB);
		mCmd[8] = (byte) Color.blue(mRGB);
		mCmd[9] = (byte) mBri; //0~255
		
		// The checksum is 1 plus bytes 4-10, keeping the low 8 bits; signed bytes give the same
		// low byte as unsigned ones. With red 255 and brightness 128: 1+1+1+255+128 = 386, and 386
		// & 0xFF = 0x82.
		int mCheckSum = 1;
		for(int i = 4;i<11;i++){
			mCheckSum += mCmd[i]; 
		}
		mCmd[11] = (byte) (mCheckSum&0x0ff);
	}
	

	public void setStrobe(int mRGB,int mSpeed){
		/****	set strobe param	**********/
		byte mCmd2[] = new byte[]{0x26,0x24,0x6C,0x07,0x01,0x04,0x00,0x00,0x00,0x00,0x00,0x00};
		//0x04 -> strobe
		mCmd2[6] = (byte) Color.red(mRGB);
		mCmd2[7] = (byte) Color.green(mRGB);
		mCmd2[8] = (byte) Color.blue(mRGB);
		mCmd2[9] = 0;
		// The cast keeps only the low 8 bits, so speed 300 is stored as 44.
		mCmd2[10]= (byte) mSpeed;
		
		int mCheckSum = 1;
		for(int i = 4;i<11;i++){
			mCheckSum += mCmd2[i]; 
		}
		mCmd2[11] = (byte) (mCheckSum&0x0ff);
	}
	
	public void setPulse(int mRGB,int mSpeed){
		byte mCmd2[] = new byte[]{0x26,0x24,0x6C,0x07,0x01,0x05,0x00,0x00,0x00,0x00,0x00,0x00};
		//0x05 -> pulse
		mCmd2[6] = (byte) Color.red(mRGB);
		mCmd2[7] = (byte) Color.green(mRGB);
		mCmd2[8] = (byte) Color.blue(mRGB);
		mCmd2[9] = 0;
		mCmd2[10]= (byte) mSpeed;
		
		int mCheckSum = 1;
		for(int i = 4;i<11;i++){
			mCheckSum += mCmd2[i]; 
		}
		mCmd2[11] = (byte) (mCheckSum&0x0ff);
	}
	
	public void setRunning(int mRGB,int mBri,int mSpeed){
		byte mCmd2[] = new byte[]{0x26,0x24,0x6C,0x07,0x01,0x06,0x00,0x00,0x00,0x00,0x00,0x00};
		//0x06 -> running
		mCmd2[6] = (byte) Color.red(mRGB);
		mCmd2[7] = (byte) Color.green(mRGB);
		mCmd2[8] = (byte) Color.blue(mRGB);
		mCmd2[9] = (byte) mBri;
		mCmd2[10]= (byte) mSpeed;
		
		int mCheckSum = 1;
		for(int i = 4;i<11;i++){
			mCheckSum += mCmd2[i]; 
		}
		mCmd2[11] = (byte) (mCheckSum&0x0ff);
	}
	
	public void setSynRandom(int mSpeed){
		byte mCmd2[] = new byte[]{0x26,0x24,0x6C,0x07,0x01,0x02,0x00,0x00,0x00,0x00,0x00,0x00};
		//0x02 -> synchronized random
		mCmd2[10]= (byte) mSpeed;
		
		int mCheckSum = 1;
		for(int i = 4;i<11;i++){
			mCheckSum += mCmd2[i]; 
		}
		mCmd2[11] = (byte) (mCheckSum&0x0ff);
	}
	
	public void setRandom(int mSpeed){
		byte mCmd2[] = new byte[]{0x26,0x24,0x6C,0x07,0x01,0x03,0x00,0x00,0x00,0x00,0x00,0x00};
		//0x03 -> random
		mCmd2[10]= (byte) mSpeed;
		
		int mCheckSum = 1;
		for(int i = 4;i<11;i++){
			mCheckSum += mCmd2[i]; 
		}
		mCmd2[11] = (byte) (mCheckSum&0x0ff);
	}
}
