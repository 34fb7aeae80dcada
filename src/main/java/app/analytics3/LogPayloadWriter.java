/*
 * Builds the request body for a log upload. writeContent gathers device, app, locale and channel
 * details into one FlatBuffer table, copies out the finished bytes and hands them to writeFrame.
 * writeFrame compresses, masks and frames those bytes onto the sink. Each write also bumps a
 * stored send counter, so the body differs every time. url joins a base address, taken from
 * ConfigReader.channelUrl when that is set, with a decoded path.
 */
package app.analytics3;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.LocaleListCompat;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import okio.BufferedSink;

import app.http2.CapturedRequestBody;
import app.core.AppContext;
import core.ChannelUtils;
import config.ConfigReader;
import app.correction.CorrectionHelper;
import ads.util.AdvertisingIdConnection;
import ads.util.AndroidIdReader;
import ads.util.AppInfoReader;
import ads.util.DeviceInfoProvider;
import ads.util.EncodingOutputStream;
import ads.util.NetworkChecker;
import ads.util.PowerStateChecker;
import ads.util.StringDecoder;

public class LogPayloadWriter extends CapturedRequestBody {
   public static final byte[] EMPTY = {};
   public CloudSession owner;

   public LogPayloadWriter(CloudSession owner) {
      this.owner = owner;
   }

   @Override
   public void writeContent(BufferedSink sink) throws IOException {
      Context context = AppContext.getContext();
      System.currentTimeMillis();
      FlatBufferBuilder builder = new FlatBufferBuilder();
      // Only the first locale of the default list is sent.
      int localeOffset = builder.createString(LocaleListCompat.getDefault().get(0).toString());
      int emptyOffset = builder.createString("");
      Calendar calendar = Calendar.getInstance();
      // This is the offset from UTC at the current instant, daylight saving included, converted
      // from milliseconds to minutes and narrowed to short. For example, UTC+5:30 gives 330.
      short timezoneMinutes = (short) (int) TimeUnit.MINUTES.convert(calendar.getTimeZone().getOffset(calendar.getTimeInMillis()),
            TimeUnit.MILLISECONDS);
      int regionOffset = builder.createString(CorrectionHelper.getRegion());
      String source = CorrectionHelper.getSource();
      // An offset of 0 leaves field 5 absent, so an empty source and the literal text "null" are
      // both sent as no source.
      int sourceOffset = !TextUtils.isEmpty(source) && !source.equals("null") ? builder.createString(source) : 0;

      // Device state packed into bit flags
      int flags = NetworkChecker.isConnected(context) ? 1 : 0;
      // Bits: 1 connected, 2 Wi-Fi, 4 limited tracking, 8 charging, 0x20 ADB on, 0x40
      // accessibility on; 0x10 is never set here. For example, connected on Wi-Fi while charging
      // gives 1|2|8 = 11.
      if (NetworkChecker.isWifi()) {
         flags |= 2;
      }
      if (AndroidIdReader.isTrackingLimited()) {
         flags |= 4;
      }
      if (PowerStateChecker.isCharging(context)) {
         flags |= 8;
      }
      if (AndroidIdReader.isAdbEnabled(context)) {
         flags |= 0x20;
      }
      if (AndroidIdReader.isAccessibilityOn(context)) {
         flags |= 0x40;
      }

      int debuggable = AppInfoReader.isDebuggable(context) ? 1 : 0;
      // Each string must exist before the vector that references it is started, so channels take
      // two passes.
      String[] channels = ChannelUtils.getChannels();
      int[] channelOffsets;
      if (channels == null) {
         channelOffsets = null;
      } else {
         int length = channels.length;
         channelOffsets = new int[length];
         for (int i = 0; i < length; i++) {
            channelOffsets[i] = builder.createString(channels[i]);
         }
      }

      int channelsVector;
      if (channelOffsets != null) {
         // Because elements are prepended, adding them backwards keeps the channel order.
         builder.startVector(4, channelOffsets.length, 4);
         for (int i = channelOffsets.length - 1; i >= 0; i--) {
            builder.addOffset(channelOffsets[i]);
         }
         channelsVector = builder.endVector();
      } else {
         channelsVector = 0;
      }

      ChannelUtils.ChannelInfo channelInfo = ChannelUtils.getChannelInfo();
      long installTime;
      long updateTime;
      int channelOffset;
      // Without channel info, field 17 is absent and both times are 0, which the table omits as
      // default values.
      if (channelInfo != null) {
         channelOffset = builder.createString(channelInfo.channel);
         installTime = channelInfo.installTime;
         updateTime = channelInfo.updateTime;
      } else {
         installTime = 0L;
         channelOffset = 0;
         updateTime = 0L;
      }

      String model = DeviceInfoProvider.getModel(context);
      int modelOffset = builder.createString(model == null ? "" : model);
      // The device key is sent only when an owner session exists; otherwise the field holds an
      // empty string.
      int deviceKeyOffset = builder.createString(this.owner != null ? AppContext.getDeviceKey() : "");
      String packageName = context.getPackageName();
      int screenType = DeviceInfoProvider.getScreenType(context);
      long freeMemory = DeviceInfoProvider.getFreeMemory(context);
      long totalMemory = DeviceInfoProvider.getTotalMemory(context);
      int reservedOffset = builder.createString("");
      int storedValueOffset = builder.createString(PrefsUtils.getPrefString("", "", ""));
      // The counter is incremented and saved before the upload happens, so a failed send still
      // advances it; the first send carries 1.
      int sendCount = PrefsUtils.getPrefInt("", "", 0) + 1;
      PrefsUtils.putPrefInt("", "", sendCount);

      int[] tagOffsets = EventTableUtils.createStringVector(builder, CorrectionHelper.getTags());
      int tagsVector;
      if (tagOffsets != null) {
         builder.startVector(4, tagOffsets.length, 4);
         for (int i = tagOffsets.length - 1; i >= 0; i--) {
            builder.addOffset(tagOffsets[i]);
         }
         tagsVector = builder.endVector();
      } else {
         tagsVector = 0;
      }

      int packageOffset = builder.createString(packageName);
      int adIdOffset = builder.createString(AdvertisingIdConnection.cachedAdId);
      int versionOffset = builder.createString(AppInfoReader.getVersionName(context));
      int installerOffset = builder.createString(AppInfoReader.getInstallerName(context));
      // TextUtils.isEmpty is true for both "" and null, so these two offsets are always 0 and
      // slots 27 and 28 stay absent.
      int emptyExtraOffset = TextUtils.isEmpty("") ? 0 : builder.createString("");
      int nullExtraOffset = TextUtils.isEmpty((CharSequence) null) ? 0 : builder.createString((String) null);
      int androidIdOffset = builder.createString(AndroidIdReader.getAndroidId(AppContext.getContext()));
      long now = System.currentTimeMillis();
      int sdkInt = Build.VERSION.SDK_INT;

      // Thirty slots, 0 to 29. Slot 26 gets offset 0 and so stays absent. Fields go from longs
      // first to the short and byte last, which reduces padding.
      builder.startTable(30);
      builder.addLong(19, updateTime, 0L);
      builder.addLong(18, installTime, 0L);
      builder.addLong(10, totalMemory, 0L);
      builder.addLong(9, freeMemory, 0L);
      builder.addLong(2, now, 0L);
      builder.addOffset(29, androidIdOffset, 0);
      builder.addOffset(28, nullExtraOffset, 0);
      builder.addOffset(27, emptyExtraOffset, 0);
      builder.addOffset(26, 0, 0);
      builder.addOffset(25, installerOffset, 0);
      builder.addOffset(24, versionOffset, 0);
      builder.addOffset(23, adIdOffset, 0);
      builder.addInt(22, sendCount, 0);
      builder.addOffset(21, storedValueOffset, 0);
      builder.addOffset(20, reservedOffset, 0);
      builder.addOffset(17, channelOffset, 0);
      builder.addOffset(16, channelsVector, 0);
      builder.addInt(14, flags, 0);
      builder.addInt(13, sdkInt, 0);
      builder.addOffset(12, modelOffset, 0);
      builder.addOffset(11, tagsVector, 0);
      builder.addOffset(8, deviceKeyOffset, 0);
      builder.addInt(7, screenType, 0);
      builder.addOffset(6, packageOffset, 0);
      builder.addOffset(5, sourceOffset, 0);
      builder.addOffset(4, regionOffset, 0);
      builder.addOffset(1, emptyOffset, 0);
      builder.addOffset(0, localeOffset, 0);
      builder.addShort(3, timezoneMinutes, 0);
      builder.addByte(15, (byte) debuggable, 0);
      builder.finish(builder.endTable());

      // The data buffer's position marks where the finished bytes start and builder.offset() gives
      // their length, so the copy takes exactly the serialized data and skips the unused space at
      // the front of the array.
      ByteBuffer buffer = builder.dataBuffer();
      byte[] bufferArray = buffer.array();
      int position = buffer.position();
      int size = builder.offset();
      byte[] payload = new byte[size];
      System.arraycopy(bufferArray, position, payload, 0, size);

      writeFrame(sink, payload);
   }

   /** The SDK's request frame: the payload raw-deflated and XOR-masked with 101, after a marker, method, flags,
    * length and CRC32 header. */
   static void writeFrame(BufferedSink sink, byte[] payload) throws IOException {
      // Level 9 with nowrap set produces raw deflate data with no zlib header or trailer.
      Deflater deflater = new Deflater(9, true);
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      // Deflate output passes through EncodingOutputStream before reaching the byte buffer, so the
      // length and CRC below describe the masked bytes as sent.
      DeflaterOutputStream deflaterStream = new DeflaterOutputStream(new EncodingOutputStream(output, (byte) 101), deflater);
      byte[] compressed;
      try {
         deflaterStream.write(payload);
         deflaterStream.flush();
         // finish flushes the last deflate block; calling toByteArray before it would lose the
         // tail.
         deflaterStream.finish();
         compressed = output.toByteArray();
      } catch (Exception e) {
         // On failure nothing is written to the sink, which leaves the request body empty.
         compressed = null;
      } finally {
         try {
            deflaterStream.close();
         } catch (Exception ignored) {
         }
         // end frees zlib's native memory, which closing the stream does not do for a Deflater
         // supplied by the caller.
         deflater.end();
      }

      if (compressed != null) {
         CRC32 crc = new CRC32();
         crc.update(compressed);
         // getValue returns the unsigned 32-bit CRC in a long; the cast keeps the same 32 bits for
         // writeInt.
         int checksum = (int) crc.getValue();
         // Header: marker, method, flags, compressed length, CRC32; then the compressed payload
         sink.writeShort(8216);
         sink.writeByte(8);
         sink.writeByte(0);
         sink.writeInt(compressed.length);
         sink.writeInt(checksum);
         crc.reset();
         sink.write(compressed);
         sink.flush();
      }
   }

   @Override
   public String url() {
      // A non-empty channel URL replaces the decoded default base; the same decoded path is
      // appended in both cases.
      String cached = ConfigReader.channelUrl;
      if (!TextUtils.isEmpty(cached)) {
         return cached + StringDecoder.decode(ConstantsHolder.dataBytes);
      }
      String base = StringDecoder.decode(EMPTY);
      return base + StringDecoder.decode(ConstantsHolder.dataBytes);
   }
}
