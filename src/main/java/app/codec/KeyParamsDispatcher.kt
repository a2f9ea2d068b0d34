/*
 * Implements several unrelated interfaces in one class, and the kind passed to the constructor
 * picks how parseKey and applyTransferFunction behave. parseKey turns a serialized Tink key into a
 * Key for AES-CTR-HMAC AEAD (kind 27), AES-EAX (kind 28) or AES-GCM (any other kind), checking the
 * version, sizes and output prefix first. applyTransferFunction maps a double through one of six
 * curves chosen by kind, or returns it unchanged. layoutSpan rebuilds a selection span from the
 * previous span held in the SpanLayoutContext, moving one anchor and, for an empty result, pushing
 * it to the nearest text break. The companion supplies camera key lookups and helpers that only
 * throw.
 */
package app.codec

import aead.AeadKeyBuilder
import aead.AesEaxParams
import aead.AesGcmParams
import aead.HashTypes
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import builders.AeadParamsBuilder
import color.TransferCurves
import color.TransferFunction
import com.google.crypto.tink.Key
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters
import com.google.crypto.tink.aead.AesEaxParameters
import com.google.crypto.tink.aead.AesGcmParameters
import com.google.crypto.tink.proto.AesCtrHmacAeadKey
import com.google.crypto.tink.proto.AesEaxKey
import com.google.crypto.tink.proto.AesGcmKey
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.util.Bytes
import common.TaggedValue
import common.TextBreaks
import curves.FloatCurve
import errors.Failures
import hosts.HostContext
import keybuild.KeyAssembler
import reporting.ReportedException
import selection.SpanLayoutContext
import serial.KeyParserFunction
import serial.KeySerialization
import support.SelectionLayouts
import textinfo.TextLayoutInfo

import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException

/**
 * Shared implementation of several small interfaces; [kind] selects the variant used by
 * [parseKey] and [applyTransferFunction].
 */
class KeyParamsDispatcher(@JvmField val kind: Int) :
    SpanAdjuster, TransferFunction, DefaultLifecycleObserver, LifecycleObserver, FloatCurve, KeyParserFunction {

    /**
     * The source argument is ignored; only kind is kept.
     */
    constructor(source: HostContext, kind: Int) : this(kind)

    /**
     * Every validation failure below is a GeneralSecurityException, since
     * InvalidAlgorithmParameterException is a subclass of it and protobuf parse errors are
     * rethrown as one.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseKey(key: KeySerialization): Key? {
        when (kind) {
            27 -> {
                // The type URL must match exactly; a mismatch goes to Failures.illegalArgument,
                // and if that returns, parseKey yields null.
                if (key.typeUrl == "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey") {
                    try {
                        // With an empty extension registry, no protobuf extensions are recognized
                        // while parsing.
                        val protoKey: AesCtrHmacAeadKey = AesCtrHmacAeadKey.parseFrom(
                            key.value, ExtensionRegistryLite.getEmptyRegistry()
                        )
                        // Only version 0 is accepted; any other version throws before the key
                        // material is inspected.
                        if (protoKey.version != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        }
                        // Fields are cleared first, so any field left unset is null when build
                        // runs; the variant stays NO_PREFIX until the prefix type is mapped.
                        val parametersBuilder = AeadParamsBuilder(0)
                        parametersBuilder.aesKeySizeBytes = null
                        parametersBuilder.hmacKeySizeBytes = null
                        parametersBuilder.tagSizeBytes = null
                        parametersBuilder.hashType = null
                        parametersBuilder.variant = AesCtrHmacAeadParameters.Variant.NO_PREFIX
                        val keySizeBytes: Int = protoKey.aesCtrKey.keyValue.size()
                        // The AES key must be 16, 24 or 32 bytes; a 20-byte key, for example,
                        // throws InvalidAlgorithmParameterException with 20 in the message.
                        if (keySizeBytes != 16 && keySizeBytes != 24 && keySizeBytes != 32) {
                            throw InvalidAlgorithmParameterException(
                                String.format(
                                    "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySizeBytes
                                )
                            )
                        }
                        parametersBuilder.aesKeySizeBytes = keySizeBytes
                        val hmacKeySizeBytes: Int = protoKey.hmacKey.keyValue.size()
                        // The HMAC key has only a lower bound of 16 bytes, so longer keys pass.
                        if (hmacKeySizeBytes < 16) {
                            throw InvalidAlgorithmParameterException(
                                String.format(
                                    "Invalid key size in bytes %d; HMAC key must be at least 16 bytes", hmacKeySizeBytes
                                )
                            )
                        }
                        parametersBuilder.hmacKeySizeBytes = hmacKeySizeBytes
                        // The IV size is copied from the proto without a range check here.
                        parametersBuilder.ivSizeBytes = protoKey.aesCtrKey.params.ivSize
                        val hmacTagSizeBytes: Int = protoKey.hmacKey.params.tagSize
                        // The HMAC tag must be at least 10 bytes; for example, 9 throws
                        // GeneralSecurityException.
                        if (hmacTagSizeBytes < 10) {
                            throw GeneralSecurityException(
                                String.format(
                                    "Invalid tag size in bytes %d; must be at least 10 bytes", hmacTagSizeBytes
                                )
                            )
                        }
                        parametersBuilder.tagSizeBytes = hmacTagSizeBytes
                        parametersBuilder.hashType = HashTypes.fromProto(protoKey.hmacKey.params.hash)
                        val prefixType = key.outputPrefixType
                        // Mapping is by enum ordinal, not by number: ordinals 2 and 4 both give
                        // CRUNCHY, 3 gives NO_PREFIX, and 0 or any other ordinal throws with the
                        // prefix type's number.
                        parametersBuilder.variant =
                            when (prefixType.ordinal) {
                                1 -> AesCtrHmacAeadParameters.Variant.TINK
                                2 -> AesCtrHmacAeadParameters.Variant.CRUNCHY
                                3 -> AesCtrHmacAeadParameters.Variant.NO_PREFIX
                                4 -> AesCtrHmacAeadParameters.Variant.CRUNCHY
                                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.number)
                            }
                        val parameters = parametersBuilder.build()
                        val keyBuilder = AeadKeyBuilder()
                        keyBuilder.aesKeyBytes = null
                        keyBuilder.hmacKeyBytes = null
                        keyBuilder.idRequirement = null
                        keyBuilder.parameters = parameters
                        // Bytes.copyFrom takes its own copy of the key material for the built key.
                        keyBuilder.aesKeyBytes = TaggedValue(1, Bytes.copyFrom(protoKey.aesCtrKey.keyValue.toByteArray()))
                        keyBuilder.hmacKeyBytes = TaggedValue(1, Bytes.copyFrom(protoKey.hmacKey.keyValue.toByteArray()))
                        // The id requirement comes from the serialization, not from the proto
                        // payload.
                        keyBuilder.idRequirement = key.idRequirement
                        return keyBuilder.build()
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing AesCtrHmacAeadKey failed")
                    }
                } else {
                    Failures.illegalArgument("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey")
                }
                return null
            }
            28 -> {
                // The EAX branch repeats the version and AES key-size checks and adds an IV check;
                // the tag size is not read from the proto.
                if (key.typeUrl == "type.googleapis.com/google.crypto.tink.AesEaxKey") {
                    try {
                        val protoKey: AesEaxKey = AesEaxKey.parseFrom(
                            key.value, ExtensionRegistryLite.getEmptyRegistry()
                        )
                        if (protoKey.version != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        }
                        val keySizeBytes: Int = protoKey.keyValue.size()
                        if (keySizeBytes != 16 && keySizeBytes != 24 && keySizeBytes != 32) {
                            throw InvalidAlgorithmParameterException(
                                String.format(
                                    "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySizeBytes
                                )
                            )
                        }
                        val ivSizeBytes: Int = protoKey.params.ivSize
                        // The IV must be exactly 12 or 16 bytes; for example, 8 throws.
                        if (ivSizeBytes != 12 && ivSizeBytes != 16) {
                            throw GeneralSecurityException(
                                String.format(
                                    "Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSizeBytes
                                )
                            )
                        }
                        val prefixType = key.outputPrefixType
                        val variant =
                            when (prefixType.ordinal) {
                                1 -> AesEaxParameters.Variant.TINK
                                2 -> AesEaxParameters.Variant.CRUNCHY
                                3 -> AesEaxParameters.Variant.NO_PREFIX
                                4 -> AesEaxParameters.Variant.CRUNCHY
                                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.number)
                            }
                        // The tag size is fixed at 16 bytes.
                        val parameters = AesEaxParams(keySizeBytes, ivSizeBytes, 16, variant)
                        val assembler = KeyAssembler(10)
                        assembler.keyBytes = null
                        assembler.idRequirement = null
                        assembler.parameters = parameters
                        assembler.keyBytes = TaggedValue(1, Bytes.copyFrom(protoKey.keyValue.toByteArray()))
                        assembler.idRequirement = key.idRequirement
                        return assembler.buildEaxKey()
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing AesEaxcKey failed")
                    }
                } else {
                    Failures.illegalArgument("Wrong type URL in call to AesEaxParameters.parseParameters")
                }
                return null
            }
            else -> {
                // Any kind other than 27 or 28 parses AES-GCM keys; the IV size is fixed at 12
                // bytes and the tag at 16, and neither is read from the proto.
                if (key.typeUrl == "type.googleapis.com/google.crypto.tink.AesGcmKey") {
                    try {
                        val protoKey: AesGcmKey = AesGcmKey.parseFrom(
                            key.value, ExtensionRegistryLite.getEmptyRegistry()
                        )
                        if (protoKey.version != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        }
                        val keySizeBytes: Int = protoKey.keyValue.size()
                        if (keySizeBytes != 16 && keySizeBytes != 24 && keySizeBytes != 32) {
                            throw InvalidAlgorithmParameterException(
                                String.format(
                                    "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySizeBytes
                                )
                            )
                        }
                        val prefixType = key.outputPrefixType
                        val variant =
                            when (prefixType.ordinal) {
                                1 -> AesGcmParameters.Variant.TINK
                                2 -> AesGcmParameters.Variant.CRUNCHY
                                3 -> AesGcmParameters.Variant.NO_PREFIX
                                4 -> AesGcmParameters.Variant.CRUNCHY
                                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.number)
                            }
                        val parameters = AesGcmParams(keySizeBytes, 12, 16, variant)
                        val assembler = KeyAssembler(11)
                        assembler.keyBytes = null
                        assembler.idRequirement = null
                        assembler.parameters = parameters
                        assembler.keyBytes = TaggedValue(1, Bytes.copyFrom(protoKey.keyValue.toByteArray()))
                        assembler.idRequirement = key.idRequirement
                        return assembler.buildGcmKey()
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing AesGcmKey failed")
                    }
                } else {
                    Failures.illegalArgument("Wrong type URL in call to AesGcmParameters.parseParameters")
                }
                return null
            }
        }
    }

    /**
     * Returns its argument unchanged, whatever kind is.
     */
    override fun identity(x: Float): Float = x

    /**
     * Kinds 3 to 6 delegate to TransferCurves with its primary or secondary curve, kinds 1 and 2
     * use the inline piecewise formulas below, and any other kind returns x unchanged.
     */
    override fun applyTransferFunction(x: Double): Double =
        when (kind) {
            3 -> TransferCurves.encodePrimary(TransferCurves.primaryCurve, x)
            4 -> TransferCurves.decodePrimary(TransferCurves.primaryCurve, x)
            5 -> TransferCurves.encodeSecondary(TransferCurves.secondaryCurve, x)
            6 -> TransferCurves.decodeSecondary(TransferCurves.secondaryCurve, x)
            1 -> {
                // Kind 1 works on the magnitude and restores the sign with copySign, so f(-x) =
                // -f(x); for example, x = 1.0 gives (1 - 0.0521327) / 0.9478673 = 1.0.
                val magnitude: Double = if (x < 0.0) -x else x
                Math.copySign(
                    if (magnitude >= 0.0031308049535603718) {
                        (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    } else {
                        // Below the threshold the mapping is linear; for example, x = 0.001 gives
                        // 0.001 / 0.07739938 ≈ 0.01292.
                        magnitude / 0.07739938080495357
                    },
                    x,
                )
            }
            2 -> {
                // Kind 2 handles the sign the same way but uses a threshold of 0.04045 and
                // multiplies where kind 1 divides; for example, x = -0.02 gives -(0.02 ×
                // 0.07739938) ≈ -0.001548.
                val magnitude: Double = if (x < 0.0) -x else x
                Math.copySign(
                    if (magnitude >= 0.04045) {
                        // Above the threshold, for example, x = 1.0 gives (0.9478673 +
                        // 0.0521327)^2.4 = 1.0.
                        Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                    } else {
                        magnitude * 0.07739938080495357
                    },
                    x,
                )
            }

            else -> x
        }

    /**
     * Both lifecycle callbacks do nothing, so registering this observer has no effect on start or
     * stop.
     */
    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    private fun onHostCreate(owner: LifecycleOwner) {}

    private fun onHostResume(owner: LifecycleOwner) {}

    private fun onHostPause(owner: LifecycleOwner) {}

    private fun onHostDestroy(owner: LifecycleOwner) {}

    /**
     * Moves one anchor of the previous span and returns the result, falling back to a cold layout
     * when there is no previous span. It returns the previous result object itself when the moving
     * anchor did not change.
     */
    override fun layoutSpan(ctx: SpanLayoutContext): SpanResult {
        // Get the previous layout if it is kept, otherwise we just do a cold layout.
        val prevLayoutResult: SpanResult? = ctx.previous
        val info: TextLayoutInfo = ctx.layoutInfo
        if (prevLayoutResult == null) {
            // This is the first time we're layouting text with this id, do a simple layout.
            return SelectionLayouts.coldLayout(ctx, SpanDefaults.DEFAULT)
        }

        var oldSpan: SpanAnchor = prevLayoutResult.end
        var realStart: SpanAnchor = prevLayoutResult.start
        val newSpan: SpanAnchor
        val realEnd: SpanAnchor

        if (ctx.reversed) { // If reversed, the start anchor is the one that moves.
            newSpan = SelectionLayouts.adjustAnchor(ctx, info, realStart)
            // The end stays fixed, and oldSpan is rebound to the previous start so that the change
            // test below compares the moving anchor with its own old value.
            realEnd = oldSpan
            oldSpan = realStart
            realStart = newSpan
        } else {
            // When not reversed, the end anchor moves and the previous start is kept.
            newSpan = SelectionLayouts.adjustAnchor(ctx, info, oldSpan)
            realEnd = newSpan
        }

        if (newSpan == oldSpan) {
            // Same span as before, no changes.
            return prevLayoutResult
        }

        // The span is crossed when the status is CROSSED, or when it is COLLAPSED while start lies
        // after end; for example, COLLAPSED with start offset 7 and end offset 3 counts as
        // crossed.
        val crossed: Boolean =
            ctx.crossStatus() == CrossStatus.CROSSED ||
                (ctx.crossStatus() == CrossStatus.COLLAPSED && realStart.offset > realEnd.offset)

        var newResult: SpanResult = SpanResult(realStart, realEnd, crossed)

        // Only a collapsed span, or one spanning exactly the whole text, is adjusted further.
        val start: SpanAnchor = newResult.start
        val end: SpanAnchor = newResult.end
        // In the same layout, adjustment continues only when both anchors share an offset, that
        // is, when the span is empty.
        if (start.layoutId == end.layoutId) {
            if (start.offset != end.offset) {
                return newResult
            }
        } else {
            // Across layouts, adjustment continues only when the leading anchor (start if crossed,
            // else end) is at offset 0 and the other sits at the length of info's text.
            if ((if (newResult.crossed) start else end).offset != 0) {
                return newResult
            }
            val other: SpanAnchor = if (newResult.crossed) end else start
            if (info.layout.input.source.text.length != other.offset) {
                return newResult
            }
        }

        // We try to fall back to a warm layout.
        val lastLayoutResult: SpanResult? = ctx.previous
        val text: String = info.layout.input.source.text
        // Empty text has no break to move to, so the span is returned as is.
        if (lastLayoutResult == null || text.length == 0) {
            // No previous result or no text. We can only to a cold layout.
            return newResult
        }

        val reversed: Boolean = ctx.reversed
        val offset: Int = info.offset
        // At offset 0 only a following break exists; moving the start there marks the span
        // crossed, and moving the end there marks it not crossed.
        if (offset == 0) {
            val endOffset: Int = TextBreaks.following(0, text)
            newResult =
                if (reversed) { // Move the start.
                    newResult.copy(start = SelectionLayouts.moveAnchor(newResult.start, info, endOffset), crossed = true)
                } else { // Move the end.
                    newResult.copy(end = SelectionLayouts.moveAnchor(newResult.end, info, endOffset), crossed = false)
                }
        } else if (offset == text.length) {
            // At the text end only a preceding break exists, and the crossed flags are the
            // opposite of the offset-0 case.
            val endOffset: Int = TextBreaks.preceding(text.length, text)
            newResult =
                if (reversed) { // Move the start.
                    newResult.copy(start = SelectionLayouts.moveAnchor(newResult.start, info, endOffset), crossed = false)
                } else { // Move the end.
                    newResult.copy(end = SelectionLayouts.moveAnchor(newResult.end, info, endOffset), crossed = true)
                }
        } else {
            // Inside the text, reversed xor the last crossed flag picks the direction, and that
            // flag is carried over. Not reversed with last crossed gives preceding(offset), and so
            // does reversed with last not crossed; equal flags give following(offset).
            val lastCrossed: Boolean = lastLayoutResult.crossed

            val endOffset: Int =
                if (reversed xor lastCrossed) {
                    TextBreaks.preceding(offset, text)
                } else {
                    TextBreaks.following(offset, text)
                }

            newResult =
                if (reversed) {
                    newResult.copy(start = SelectionLayouts.moveAnchor(newResult.start, info, endOffset), crossed = lastCrossed)
                } else {
                    newResult.copy(end = SelectionLayouts.moveAnchor(newResult.end, info, endOffset), crossed = lastCrossed)
                }
        }
        // Reached only after one of the three branches has moved an anchor to a break offset.
        return newResult
    }

    companion object {
        /**
         * Both getters return fixed Camera2 keys, typed as star-projected keys.
         */
        @JvmStatic
        fun getZoomRatioRangeKey(): CameraCharacteristics.Key<*> = CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE

        @JvmStatic
        fun getEnableZslKey(): CaptureRequest.Key<*> = CaptureRequest.CONTROL_ENABLE_ZSL

        /**
         * Throws IllegalStateException with no message.
         */
        @JvmStatic
        fun throwIllegalState() {
            throw IllegalStateException()
        }

        /**
         * These helpers never return normally; each appends its values directly after message with
         * no separator, so message "bad ", first 1, second 2 gives "bad 12".
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun throwSecurityWithPair(first: Any?, second: Any?, message: String) {
            throw GeneralSecurityException(StringBuilder(message).append(first).append(second).toString())
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun throwSecurityWithValue(value: Any?, message: String) {
            throw GeneralSecurityException(StringBuilder(message).append(value).toString())
        }

        /**
         * The message is passed through as given, null included.
         */
        @JvmStatic
        fun throwNullPointer(message: String?) {
            throw NullPointerException(message)
        }

        /**
         * Appends value to the caller's builder, so that builder is changed before the exception
         * is thrown.
         */
        @JvmStatic
        fun throwIllegalStateFrom(builder: StringBuilder, value: Any?) {
            builder.append(value)
            val message: String = builder.toString()
            throw IllegalStateException(message)
        }

        /**
         * Builds its message the same way as throwSecurityWithValue but throws ReportedException.
         */
        @JvmStatic
        fun throwReported(value: Any?, message: String) {
            throw ReportedException(StringBuilder(message).append(value).toString())
        }

        /**
         * The message is passed through as given, null included.
         */
        @JvmStatic
        fun throwSecurity(message: String?) {
            throw GeneralSecurityException(message)
        }
    }
}
