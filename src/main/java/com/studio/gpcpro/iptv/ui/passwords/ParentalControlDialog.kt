/*
 * Shows a PIN pad in a dialog and reports the outcome through two callbacks: onSuccess once
 * ParentalManager.verifyPin accepts the entry, onCancel when the dialog is cancelled. The digits
 * live in a StringBuilder local to each showVerifyDialog call, and the four dot views mirror its
 * length. A wrong PIN clears the entry and keeps the dialog open for another try, so the caller
 * hears nothing until one of the two callbacks fires.
 */
package com.studio.gpcpro.iptv.ui.passwords

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.DialogPasswordBinding
import com.studio.gpcpro.iptv.data.ParentalManager

/**
 * Pede o PIN do controle parental num teclado numérico (navegável pelo D-pad) antes de abrir
 * uma categoria adulta.
 */
class ParentalControlDialog(
    private val context: Context,
    private val parentalManager: ParentalManager
) {

    fun showVerifyDialog(onSuccess: () -> Unit, onCancel: () -> Unit) {
        val binding = DialogPasswordBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context, R.style.Theme_WebPlayer_Dialog)
        dialog.setContentView(binding.root)

        // Entered digits; its length decides how many dots are filled.
        val input = StringBuilder()
        // The number of dots also sets the PIN length limit checked in the digit listeners.
        val dots = listOf(binding.dot1, binding.dot2, binding.dot3, binding.dot4)

        // With input "12", dots 0 and 1 get the filled drawable and dots 2 and 3 the empty one.
        fun updateDots() {
            dots.forEachIndexed { index, dot ->
                dot.setBackgroundResource(
                    if (index < input.length) R.drawable.password_parental_filled else R.drawable.password_parental
                )
            }
        }

        val digits = listOf(
            binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4,
            binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9
        )
        // The list index is the digit itself, so btn7 at index 7 appends 7.
        digits.forEachIndexed { digit, button ->
            button.setOnClickListener {
                // O PIN tem 4 dígitos; toques além disso são ignorados
                if (input.length < dots.size) {
                    input.append(digit)
                    updateDots()
                }
            }
        }

        binding.btnClear.setOnClickListener {
            if (input.isNotEmpty()) {
                input.deleteCharAt(input.length - 1)
                updateDots()
            }
        }

        binding.btnConfirm.setOnClickListener {
            if (parentalManager.verifyPin(input.toString())) {
                // dismiss (e não cancel) para que onCancel não seja chamado
                dialog.dismiss()
                onSuccess()
            } else {
                Toast.makeText(context, R.string.pin_error_wrong, Toast.LENGTH_SHORT).show()
                // The entry is reset after a failed check so the next attempt starts from an empty
                // PIN.
                input.clear()
                updateDots()
            }
        }

        // Voltar ou toque fora do diálogo cancelam
        dialog.setOnCancelListener { onCancel() }

        // Draws all four dots empty before the dialog appears.
        updateDots()
        dialog.show()
        // Called after show so the focus request applies to the visible pad.
        binding.btn1.requestFocus()
    }
}
